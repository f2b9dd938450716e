package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Registers this device's push token for the user.
 */
public class RegisterPushConsumerRequest extends RetrofitRequestApi6 {

    public String token;

    public String versionOs;

    public boolean dev;

    public String language;
}
