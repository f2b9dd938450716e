/*
 * Carries the outcome of a product request: the product, the purchase method, error texts keyed by
 * name, notices for the purchase and for the client, plus the shared response fields. Gson fills
 * the private fields through their SerializedName keys, and the getters and setters expose them.
 */
package ru.lorrevio.client.model.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.lorrevio.client.model.api.v5.ProfileMini;
import ru.lorrevio.client.model.purchase.ClientNotice;
import ru.lorrevio.client.model.purchase.PurchaseMethod;
import ru.lorrevio.client.model.purchase.PurchaseNotice;
import ru.lorrevio.client.model.response.MambaResponseApi5;
import ru.lorrevio.client.v2.billing.Product;

public class ProductResponse extends MambaResponseApi5 {

    @SerializedName("product")
    private Product mProduct;

    @SerializedName("method")
    private PurchaseMethod mMethod;

    /**
     * Maps keys to error texts; it stays null when the reply has no errors key.
     */
    @SerializedName("errors")
    private Map<String, String> mErrors;

    @SerializedName("notice")
    private PurchaseNotice mNotice;

    @SerializedName("clientNotice")
    private ClientNotice mClientNotice;

    public Product getProduct() {
        return mProduct;
    }

    public PurchaseMethod getMethod() {
        return mMethod;
    }

    public Map<String, String> getErrors() {
        return mErrors;
    }

    public PurchaseNotice getNotice() {
        return mNotice;
    }

    public boolean hasErrors() {
        // Null-safe: a missing map and an empty one both count as no errors.
        return mErrors != null && !mErrors.isEmpty();
    }

    @Override
    public ProfileMini getProfileMini() {
        return mProfileMini;
    }

    public ClientNotice getClientNotice() {
        return mClientNotice;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void setMethod(PurchaseMethod method) {
        mMethod = method;
    }

    public void setErrors(Map<String, String> errors) {
        mErrors = errors;
    }

    public void setNotice(PurchaseNotice notice) {
        mNotice = notice;
    }

    public void setClientNotice(ClientNotice clientNotice) {
        mClientNotice = clientNotice;
    }
}
