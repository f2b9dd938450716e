/*
 * Request body with a fixed reason: the constructor takes no arguments, so every instance sends
 * reasonId 11 and the same English reason text.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class RemoveReasonRequest extends RetrofitRequestApi6 {
    @SerializedName("reasonId")
    private final int reasonId;
    @SerializedName("reason")
    private String reason;

    public RemoveReasonRequest() {
        reasonId = 11;
        reason = "User deleted from Android app";
    }
}
