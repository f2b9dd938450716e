package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Asks for the token a store purchase of the product must carry.
 */
public class PurchaseTokenRequest extends RetrofitRequestApi5 {

    public PurchaseTokenRequestItem product;
}
