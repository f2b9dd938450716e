package ru.lorrevio.client.v2.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it. The source JSON and its signature are passed on to the
 * server as they are, which checks them.
 */
public class Purchase {

    private final String mItemType;
    private final String mSku;
    private final String mToken;
    private final String mSourceJson;
    private final String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mSourceJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mToken = o.optString("token", o.optString("purchaseToken"));
        mSignature = signature;
    }

    /**
     * "inapp" or "subs".
     */
    public String getType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getSourceJson() {
        return mSourceJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mSourceJson;
    }
}
