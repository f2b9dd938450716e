/*
 * Returns the "folders" list exactly as Gson parsed it, with no copy and no empty default, so it
 * is null when the key is missing.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.network.api.data.holder.IFoldersHolder;

public class GetFoldersResponse extends RetrofitResponseApi5 implements IFoldersHolder {

    @SerializedName("folders")
    private List<MessageFolder> folders;

    @Override
    public List<MessageFolder> getFolders() {
        return folders;
    }
}
