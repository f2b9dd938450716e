// Stand-in for the store's in-app billing service (the binder behind the intent action
// "com.android.vending.billing.InAppBillingService.BIND"), which the store app serves and which is
// not available here. It pays for nothing: it lists no product details and owns no purchase; a buy
// request (for a product the app's server lists) opens its purchase screen (PurchaseActivity), which
// answers as its user's cancel. Only a test's own addPurchase call puts an owned purchase in it,
// which consumePurchase then takes out again.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final List<String[]> ownedPurchases = new ArrayList<>();

    private final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /**
     * For tests only: makes the store list an owned purchase of the given type ("inapp" or "subs").
     * The purchase data is the JSON the store would give (productId, purchaseToken, ...).
     */
    public synchronized void addPurchase(String type, String purchaseData, String signature) {
        ownedPurchases.add(new String[]{type, purchaseData, signature});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        if (apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type))) {
            return RESULT_OK;
        }
        return RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent screen = new Intent(context, PurchaseActivity.class)
                .putExtra(PurchaseActivity.EXTRA_SKU, sku)
                .putExtra(PurchaseActivity.EXTRA_TYPE, type);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : ownedPurchases) {
            if (purchase[0].equals(type)) {
                skus.add(readField(purchase[1], "productId"));
                data.add(purchase[1]);
                signatures.add(purchase[2]);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (int i = 0; i < ownedPurchases.size(); i++) {
            String[] purchase = ownedPurchases.get(i);
            if ("inapp".equals(purchase[0]) && readField(purchase[1], "purchaseToken").equals(purchaseToken)) {
                ownedPurchases.remove(i);
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private static String readField(String json, String name) {
        try {
            return new JSONObject(json).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
