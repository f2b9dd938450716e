package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

/**
 * Removes this device's push token.
 */
public class UnregisterPushConsumerRequest extends RetrofitRequestApi6 {

    public String token;
}
