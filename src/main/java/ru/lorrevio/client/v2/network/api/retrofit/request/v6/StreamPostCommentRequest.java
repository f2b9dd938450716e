/*
 * Request body pairing a type string with a comment text; both fields are final and are passed on
 * as given, with no check on which types exist.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class StreamPostCommentRequest extends RetrofitRequestApi6 {

    @SerializedName("type")
    private final String type;

    @SerializedName("text")
    private final String text;

    public StreamPostCommentRequest(String type, String text) {
        this.type = type;
        this.text = text;
    }
}
