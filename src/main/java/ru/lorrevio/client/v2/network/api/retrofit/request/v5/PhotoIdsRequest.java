/*
 * Request body with an album id and a list of photo ids.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoIdsRequest extends RetrofitRequestApi5 {

    @SerializedName("albumId")
    private int albumId;

    @SerializedName("photoIds")
    private List<Integer> photoIds;

    public PhotoIdsRequest(final List<Integer> photoIds) {
        // Without an album the id defaults to 0, and since it is an int it is still serialized, as
        // "albumId":0.
        this(0, photoIds);
    }

    public PhotoIdsRequest(final int albumId, final List<Integer> photoIds) {
        this.albumId = albumId;
        this.photoIds = photoIds;
    }

    public int getAlbumId() {
        return albumId;
    }

    @Nullable
    public List<Integer> getPhotoIds() {
        return photoIds;
    }
}
