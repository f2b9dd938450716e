/*
 * Extends PlaceCodeResponse rather than the plain v5 base, so whatever that parent reads arrives
 * together with the folder.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.network.api.data.holder.IFolderHolder;

/**
 * One message folder, under "folder".
 */
public class FolderResponse extends PlaceCodeResponse implements IFolderHolder {

    @SerializedName("folder")
    private MessageFolder folder;

    /**
     * Returns the parsed object as stored, or null if the key was missing.
     */
    @Override
    public MessageFolder getFolder() {
        return folder;
    }
}
