package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a feature is available to the user, under "available".
 */
public class AvailabitlityAllowResponse extends RetrofitResponseApi6 {

    @SerializedName("available")
    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
