/*
 * Gson-mapped v5 reply that exposes a single boolean through IFlagState.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IFlagState;

/**
 * State of one on/off setting, under "enabled".
 */
public class EnabledFlagResponse extends RetrofitResponseApi5 implements IFlagState {

    /**
     * Stays false when the key is missing from the reply, because Gson leaves the primitive at its
     * default.
     */
    @SerializedName("enabled")
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
