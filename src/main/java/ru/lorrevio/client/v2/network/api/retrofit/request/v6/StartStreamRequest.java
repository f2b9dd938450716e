/*
 * Request body carrying only the caption text for a new stream, written by Gson under the key
 * caption.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class StartStreamRequest extends RetrofitRequestApi6  {
    @SerializedName("caption")
    public String mCaption;

    public StartStreamRequest(String caption) {
        mCaption = caption;
    }
}
