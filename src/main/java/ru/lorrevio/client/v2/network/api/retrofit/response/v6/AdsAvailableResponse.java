/*
 * Gson model for a v6 reply whose "available" flag is exposed as IFlagState.isEnabled; it reads
 * false when the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IFlagState;

public class AdsAvailableResponse extends RetrofitResponseApi6 implements IFlagState {

    @SerializedName("available")
    private boolean available;

    @Override
    public boolean isEnabled() {
        return available;
    }
}
