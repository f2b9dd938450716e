/*
 * Extends the coin purchase body with the profile id anketaId; Gson also writes the inherited
 * product, method and base fields, so the body carries all of them.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.v2.billing.Product;

public class PurchaseGiftRequest extends PurchaseByCoinsRequest {

    @SerializedName("anketaId")
    private int anketaId;

    public PurchaseGiftRequest(Product product, PurchaseMethod method, int anketaId) {
        super(product, method);
        this.anketaId = anketaId;
    }

    public int getAnketaId() {
        return anketaId;
    }
}
