/*
 * Parses a product's store JSON once, in the constructor, into fields that the getters return
 * unchanged, and also keeps the raw JSON. A missing key does not throw: optString yields an empty
 * string, except for the type, which falls back to the item type passed in.
 */
package ru.lorrevio.client.v2.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store details of one product: its type and the price the store shows, also in micros (millionths
 * of the currency unit) with the currency code.
 */
public class SkuDetails {

    private final String mItemType;
    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final String mPriceMicros;
    private final String mCurrencyId;
    private final String mSourceJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mSourceJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mSourceJson);
        mSku = o.optString("productId");
        // getType reports the JSON's own type when it has one and the passed item type otherwise,
        // while toString always shows the passed item type, so the two can differ.
        mType = o.optString("type", itemType);
        mPrice = o.optString("price");
        mPriceMicros = o.optString("price_amount_micros");
        mCurrencyId = o.optString("price_currency_code");
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceMicros() {
        return mPriceMicros;
    }

    public String getCurrencyId() {
        return mCurrencyId;
    }

    public String getSourceJson() {
        return mSourceJson;
    }

    @Override
    public String toString() {
        return "SkuDetails(type:" + mItemType + "):" + mSourceJson;
    }
}
