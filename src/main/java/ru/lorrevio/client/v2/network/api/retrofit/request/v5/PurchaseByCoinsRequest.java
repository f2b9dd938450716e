/*
 * Request body holding a product and a purchase method, each serialized by Gson as a nested object
 * under product and method.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.v2.billing.Product;

public class PurchaseByCoinsRequest extends RetrofitRequestApi5 {

    @SerializedName("product")
    private Product product;

    @SerializedName("method")
    private PurchaseMethod method;


    public PurchaseByCoinsRequest(Product product, PurchaseMethod method) {
        this.product = product;
        this.method = method;
    }

    public Product getProduct() {
        return product;
    }

    public PurchaseMethod getMethod() {
        return method;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Mutates the held Product object itself, so any other holder of the same object sees the new
     * type, and does nothing when no product is set; setMethodType follows the same rule for the
     * method.
     */
    public void setProductType(String productType) {
        if (product != null)
            product.setType(productType);
    }

    public void setMethod(PurchaseMethod method) {
        this.method = method;
    }

    public void setMethodType(String methodType) {
        if (method != null)
            method.setType(methodType);
    }
}
