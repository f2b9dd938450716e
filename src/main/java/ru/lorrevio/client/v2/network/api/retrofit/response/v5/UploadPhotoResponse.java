/*
 * Gson model for a v5 photo upload result; the parsed Photo is exposed only as an IPhoto and is
 * null when the response has no "photo" key.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.v5.Photo;

/** Photo upload response received via Retrofit */
public class UploadPhotoResponse extends RetrofitResponseApi5 {

    @SerializedName("photo")
    private Photo photo;

    @Nullable
    public IPhoto getPhoto() {
        return photo;
    }
}
