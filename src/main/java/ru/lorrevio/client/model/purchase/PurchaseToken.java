package ru.lorrevio.client.model.purchase;

/**
 * Token a store purchase of the product must carry.
 */
public class PurchaseToken {

    public String productId;
    public String token;
}
