/*
 * Carries a photo id, a requested view count and a text as a Gson-serialized request body; the
 * annotations fix the JSON keys, whatever the fields are called.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class AddToPhotolineRequest extends RetrofitRequestApi6 {

    @SerializedName("photoId")
    public long mPhotoId;

    @SerializedName("numberOfViews")
    public int mNumberOfViews;

    @SerializedName("text")
    public String mText;

    public AddToPhotolineRequest(long photoId, int numberOfViews, String text) {
        this.mPhotoId = photoId;
        this.mNumberOfViews = numberOfViews;
        this.mText = text;
    }
}
