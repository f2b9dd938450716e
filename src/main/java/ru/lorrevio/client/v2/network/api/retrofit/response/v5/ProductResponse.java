/*
 * Carries one purchasable product with its purchase method, a purchase notice and a client notice.
 * Each is read from its own JSON key and returned by its getter exactly as parsed, null when
 * absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.purchase.ClientNotice;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.model.purchase.PurchaseNotice;
import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.network.api.data.IPurchase;

public class ProductResponse extends RetrofitResponseApi5 implements IPurchase {

    /**
     * This is the billing Product type, the same one that the product list responses use.
     */
    @SerializedName("product")
    private Product product;

    @SerializedName("method")
    private PurchaseMethod method;

    @SerializedName("notice")
    private PurchaseNotice notice;

    @SerializedName("clientNotice")
    private ClientNotice clientNotice;

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public PurchaseMethod getMethod() {
        return method;
    }

    @Override
    public PurchaseNotice getNotice() {
        return notice;
    }

    @Override
    public ClientNotice getClientNotice() {
        return clientNotice;
    }
}
