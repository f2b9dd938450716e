/*
 * Single-flag request body whose boolean goes out under the key enabled; EnableRequest differs
 * only in using enable.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class EnabledRequest extends RetrofitRequestApi6 {
    @SerializedName("enabled")
    private final boolean enabled;

    public EnabledRequest(boolean enabled) {
        this.enabled = enabled;
    }
}
