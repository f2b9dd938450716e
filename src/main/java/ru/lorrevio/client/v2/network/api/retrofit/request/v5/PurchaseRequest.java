package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Asks the server to check a store purchase and give what was bought.
 */
public class PurchaseRequest extends RetrofitRequestApi5 {

    public PurchaseRequestProduct product;
}
