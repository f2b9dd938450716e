/*
 * Reads the purchase part of a push payload, an amount and a service type, from JSON text. Invalid
 * JSON is caught in the constructor, which then sets the amount to -1 and the service to
 * SERVICE_COINS.
 */
package ru.lorrevio.client.model.push;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.JsonExtractable;

/**
 * Данные покупки из пуша
 */
public class PushPurchaseData implements JsonExtractable {
    private PushPurchaseServiceType mService;
    private double mAmount;

    public PushPurchaseData(String jsonData) {
        try {
            extract(new JSONObject(jsonData));
        } catch (JSONException e) {
            mAmount = -1;
            mService = PushPurchaseServiceType.SERVICE_COINS;
        }
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        // Without the key, mAmount stays 0.0. A value that is not a number gives -1.
        if (json.has("amount")) {
            mAmount = json.optDouble("amount", -1);
        }
        // A missing or unlisted service name yields null.
        mService = PushPurchaseServiceType.getPurchaseServiceType(json.optString("service"));
    }

    public double getAmount() {
        return mAmount;
    }

    public PushPurchaseServiceType getService() {
        return mService;
    }
}
