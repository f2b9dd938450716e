package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * A store purchase: the signed receipt and what was paid.
 */
public class PurchaseRequestProduct {

    public String type;

    public String bundle;

    public String signature;

    public String currency;

    public float amount;
}
