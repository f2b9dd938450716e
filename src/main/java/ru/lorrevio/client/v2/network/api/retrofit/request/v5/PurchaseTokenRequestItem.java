package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * The product a purchase token is asked for, and the store it is bought in.
 */
public class PurchaseTokenRequestItem {

    public String type;

    public String productId;
}
