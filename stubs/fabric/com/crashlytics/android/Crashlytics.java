// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics kit, not served). A plain
// stand-in: no report is sent. Once started through Fabric.with(...), it keeps the custom keys and
// writes logged lines and exceptions to the Android log under the tag "Crashlytics"; before that,
// calls are ignored, as the kit ignores them.
package com.crashlytics.android;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final Map<String, String> sKeys = Collections.synchronizedMap(new HashMap<String, String>());
    private static volatile boolean sStarted;

    @Override
    protected void onStart(Fabric fabric) {
        sStarted = true;
    }

    public static void setString(String key, String value) {
        if (sStarted) {
            sKeys.put(key, value);
        }
    }

    public static void log(String message) {
        if (sStarted) {
            Log.i(TAG, message);
        }
    }

    public static void logException(Throwable throwable) {
        if (sStarted) {
            Log.w(TAG, "Non-fatal exception, keys " + sKeys, throwable);
        }
    }
}
