/*
 * Single-flag request body: Gson writes the boolean under the key enable, unlike EnabledRequest,
 * which uses enabled.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class EnableRequest extends RetrofitRequestApi6 {

    @SerializedName("enable")
    private final boolean enable;

    public EnableRequest(boolean enable) {
        this.enable = enable;
    }
}
