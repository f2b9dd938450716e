/*
 * Describes an immutable store product with id, subscription flag, price, description and coin
 * count, built either from arguments or from JSON, and turned back into JSON by getJson under the
 * same five keys.
 */
package ru.lorrevio.client.model.purchase;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MarketProduct {

    public final String productId;
    public final boolean isSubscription;
    public final String price;
    public final String description;
    public final int coins;

    public MarketProduct(String productId,
                         boolean isSubscription,
                         String price,
                         String description,
                         int coins) {
        this.productId = productId;
        this.isSubscription = isSubscription;
        this.price = price;
        this.description = description;
        this.coins = coins;
    }

    // Every key is required: a missing or wrongly typed value makes the get calls throw
    // JSONException.
    public MarketProduct(JSONObject productJson) throws JSONException {
        productId = productJson.getString("productId");
        isSubscription = productJson.getBoolean("isSubscription");
        price = productJson.getString("price");
        description = productJson.getString("description");
        coins = productJson.getInt("coins");
    }

    public JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put with a null string removes the key instead of storing it, so a product with a null
        // field gives JSON that the JSON constructor rejects.
        json.put("productId", productId);
        json.put("isSubscription", isSubscription);
        json.put("price", price);
        json.put("description", description);
        json.put("coins", coins);
        return json;
    }
}
