/*
 * Gson model for a v6 reply carrying one "enabled" flag, exposed through
 * IEroticPhotosEnabled.isEnabled; a missing key reads as false.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IEroticPhotosEnabled;

/** Erotic photos status response */
public class EroticPhotosEnabled extends RetrofitResponseApi6 implements IEroticPhotosEnabled {

    @SerializedName("enabled")
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
