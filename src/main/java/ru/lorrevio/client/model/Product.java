/*
 * Describes a purchasable product: type, coin count, store product id kept in sku, a save text, a
 * token, an error text and a subscription flag. extract reads it from JSON, and generateJson
 * writes it back wrapped under a "product" key. The parcel methods copy all seven fields in one
 * fixed order. Equality and hashing look only at type and sku.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;

public class Product implements MambaModel {
    public String type;
    public int coins;
    public String sku;
    public String save;
    public String token;
    public String error;
    public boolean subscription;

    public Product() {
    }

    private Product(Parcel in) {
        type = in.readString();
        coins = in.readInt();
        sku = in.readString();
        save = in.readString();
        token = in.readString();
        error = in.readString();
        subscription = in.readInt() == 1 ? true : false;
    }

    /**
     * type, coins and productId are required and throw JSONException when missing. The other
     * fields fall back to an empty string or false.
     */
    public void extract(JSONObject json) throws JSONException {
        type = json.getString("type");
        coins = json.getInt("coins");
        sku = json.getString("productId");
        save = json.optString("save");
        token = json.optString("token");
        error = json.optString("error");
        subscription = json.optBoolean("subscription");
    }

    /**
     * Produces text shaped like {"product":{"type":...,"productId":...}}, with sku written under
     * productId to mirror extract. A null field is left out, because JSONObject.put with a null
     * value removes the key.
     */
    public String generateJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("coins", coins);
            json.put("productId", sku);
            json.put("save", save);
            json.put("token", token);
            json.put("error", error);
            json.put("subscription", subscription);

            JSONObject result = new JSONObject();
            result.put("product", json);
            return result.toString();
        } catch (JSONException e) {
            LogHelper.e("Product", "", e);
            // On a JSONException the error is logged and the caller gets an empty string instead
            // of JSON.
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(coins);
        dest.writeString(sku);
        dest.writeString(save);
        dest.writeString(token);
        dest.writeString(error);
        dest.writeInt(subscription ? 1 : 0);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Two products are equal when both type and sku match, with null matching only null. coins,
     * token and the other fields are ignored, which keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Product)) return false;

        Product product = (Product) o;

        if (sku != null ? !sku.equals(product.sku) : product.sku != null)
            return false;
        if (type != null ? !type.equals(product.type) : product.type != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, a null type and an sku of "x" give 31 * 0 + "x".hashCode().
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        return result;
    }
}
