// Stand-in for the store's purchase screen, which the store app shows for the buy intent that
// getBuyIntent gives and which is not available here. Nothing can be paid on it: it answers as its
// user's cancel (RESULT_CANCELED, response "user canceled") as soon as it opens.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {

    static final String EXTRA_SKU = "sku";
    static final String EXTRA_TYPE = "type";

    private static final int RESULT_USER_CANCELED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED));
        finish();
    }
}
