/*
 * Request body with a single boolean serialized as enabled, plus the base request fields.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import com.google.gson.annotations.SerializedName;

public class EnabledFlagRequest extends RetrofitRequestApi5 {

    @SerializedName("enabled")
    private boolean enabled;

    public EnabledFlagRequest(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
