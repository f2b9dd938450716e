/*
 * Pairs a Product with a PurchaseMethod under the Gson names "product" and "method" and lets
 * callers replace either one or change its type.
 */
package ru.lorrevio.client.model.purchase;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.billing.Product;

public class PurchaseProductRequest {

    @SerializedName("product")
    private Product mProduct;

    @SerializedName("method")
    private PurchaseMethod mMethod;

    public PurchaseProductRequest(Product product, PurchaseMethod method) {
        mProduct = product;
        mMethod = method;
    }

    public Product getProduct() {
        return mProduct;
    }

    public PurchaseMethod getMethod() {
        return mMethod;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    /**
     * Does nothing while no product is set, so the type is dropped rather than kept until a
     * product arrives; setMethodType behaves the same for the method.
     */
    public void setProductType(String type) {
        if (mProduct != null) {
            mProduct.setType(type);
        }
    }

    public void setMethod(PurchaseMethod method) {
        mMethod = method;
    }

    public void setMethodType(@PurchaseMethod.Type String type) {
        if (mMethod != null) {
            mMethod.setType(type);
        }
    }


}
