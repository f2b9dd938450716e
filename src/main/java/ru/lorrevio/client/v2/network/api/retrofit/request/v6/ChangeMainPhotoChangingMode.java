/*
 * Request body holding a single MainPhotoChangingMode, serialized by Gson under the JSON key mode;
 * how the value is written depends on MainPhotoChangingMode itself.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;

public class ChangeMainPhotoChangingMode extends RetrofitRequestApi6 {
    @SerializedName("mode")
    private MainPhotoChangingMode photoChangingMode;

    public ChangeMainPhotoChangingMode(MainPhotoChangingMode photoChangingMode) {
        this.photoChangingMode = photoChangingMode;
    }
}
