/*
 * Gson model for a v6 photoline addition result: id, number, the user profile and a Photo parsed
 * from the "photoUrls" key. The fields are public, so callers can also write them directly.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.Photo;
import ru.lorrevio.client.model.api.v6.Profile;

public class AddToPhotolineResponse extends RetrofitResponseApi6 {

    @SerializedName("id")
    public long mId;

    @SerializedName("num")
    public int mNum;

    @SerializedName("photoUrls")
    public Photo mPhoto;

    @SerializedName("user")
    public Profile mUser;

    public long getId() {
        return mId;
    }

    public Profile getUser() {
        return mUser;
    }

    public Photo getPhoto() {
        return mPhoto;
    }

    public int getNum() {
        return mNum;
    }
}
