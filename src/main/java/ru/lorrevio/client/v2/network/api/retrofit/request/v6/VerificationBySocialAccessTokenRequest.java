package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Verifies the user by a social network account.
 */
public class VerificationBySocialAccessTokenRequest extends RetrofitRequestApi6 {

    public String provider;

    public String appId;

    public String accessToken;

    public String password;
}
