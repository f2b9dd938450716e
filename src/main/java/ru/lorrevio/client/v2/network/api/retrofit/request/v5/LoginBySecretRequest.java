package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Silent sign-in with the secret a previous sign-in returned.
 */
public class LoginBySecretRequest extends RetrofitRequestApi5 {

    public String authSecret;
}
