package ru.lorrevio.client.model.purchase;

import ru.lorrevio.client.model.response.MambaResponseApi5;

/**
 * Old-style reply with the token for a store purchase.
 */
public class PurchaseTokenResponse extends MambaResponseApi5 {

    public PurchaseToken product;
}
