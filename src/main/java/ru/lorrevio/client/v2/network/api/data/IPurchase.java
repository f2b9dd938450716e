/*
 * Purchase response built on the common API data, carrying the purchase method, a client notice, a
 * purchase notice and the product.
 */
package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.purchase.ClientNotice;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.model.purchase.PurchaseNotice;
import ru.lorrevio.client.v2.billing.Product;

public interface IPurchase extends IApiData {

    PurchaseMethod getMethod();

    ClientNotice getClientNotice();

    PurchaseNotice getNotice();

    Product getProduct();
}
