/*
 * Gson copies the JSON key url into a String that getUrl returns as is, or null when the key is
 * missing.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.verification.IVerificationOauth;

public class VerificationOauthInfo extends RetrofitResponseApi6 implements IVerificationOauth {

    @SerializedName("url")
    private String url;

    @Override
    public String getUrl() {
        return url;
    }
}
