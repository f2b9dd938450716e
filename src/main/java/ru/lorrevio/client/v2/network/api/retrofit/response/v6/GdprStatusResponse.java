/*
 * Gson model for a v6 GDPR status holding the "consentGivenAt" value as a long, which is 0 when
 * the JSON lacks the key.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IGdprStatus;

public class GdprStatusResponse extends RetrofitResponseApi6 implements IGdprStatus {
    @SerializedName("consentGivenAt")
    private long consentGivenAt;

    @Override
    public long consentGivenAt() {
        return consentGivenAt;
    }
}
