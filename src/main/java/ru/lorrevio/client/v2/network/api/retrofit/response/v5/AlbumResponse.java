/*
 * Gson fills the album field from the "album" key of a v5 reply, and getAlbum returns that parsed
 * object unchanged, typed as IAlbum.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.v5.Album;
import ru.lorrevio.client.v2.network.api.data.holder.IAlbumHolder;

public class AlbumResponse extends RetrofitResponseApi5 implements IAlbumHolder {
    @SerializedName("album")
    private Album album;

    @Override
    public IAlbum getAlbum() {
        return album;
    }
}
