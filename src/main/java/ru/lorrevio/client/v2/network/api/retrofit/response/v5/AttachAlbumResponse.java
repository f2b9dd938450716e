/*
 * Adds two photo limits, read as integers from the reply, on top of the album response; the
 * inherited getAlbum still supplies the album itself.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.holder.IAttachAlbumHolder;

public class AttachAlbumResponse extends AlbumResponse implements IAttachAlbumHolder {

    @SerializedName("maxPhotosInAlbum")
    private int maxPhotosInAlbum;
    /**
     * The JSON key is "maxPhotosMessage", unlike the field name, so renaming the field is harmless
     * but the annotation must stay.
     */
    @SerializedName("maxPhotosMessage")
    private int maxPhotosInMessage;

    @Override
    public int getMaxPhotosInAlbum() {
        return maxPhotosInAlbum;
    }

    @Override
    public int getMaxPhotosInMessage() {
        return maxPhotosInMessage;
    }
}
