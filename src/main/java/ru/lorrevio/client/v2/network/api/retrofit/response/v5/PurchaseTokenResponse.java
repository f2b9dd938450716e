/*
 * Gson-parsed v5 reply that exposes a PurchaseToken through IPurchaseTokenHolder.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.purchase.PurchaseToken;
import ru.lorrevio.client.v2.network.api.data.holder.IPurchaseTokenHolder;

/**
 * Token for a store purchase, under "product".
 */
public class PurchaseTokenResponse extends RetrofitResponseApi5 implements IPurchaseTokenHolder {

    /**
     * The JSON key is "product", not "purchaseToken". Only the SerializedName ties this field to
     * the reply.
     */
    @SerializedName("product")
    private PurchaseToken purchaseToken;

    @Override
    public PurchaseToken getPurchaseToken() {
        return purchaseToken;
    }
}
