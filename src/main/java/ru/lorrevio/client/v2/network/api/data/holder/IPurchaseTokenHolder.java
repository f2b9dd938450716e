package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.purchase.PurchaseToken;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Token the store purchase of a product must be made with.
 */
public interface IPurchaseTokenHolder extends IApiData {

    PurchaseToken getPurchaseToken();
}
