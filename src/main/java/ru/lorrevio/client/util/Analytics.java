/*
 * Process-wide holder of the Flurry API key that starts and ends Flurry sessions only when a
 * non-empty key is configured. getInstance lazily builds the single instance, whose constructor
 * reads the key from the flurry_key string resource through the application context.
 */
package ru.lorrevio.client.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;

public class Analytics {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile Analytics instance;

    private String flurryKey;
    private Context appContext;

    public static Analytics getInstance() {
        // Reading into a local avoids a second volatile read on the fast path.
        Analytics localInstance = instance;

        if (localInstance == null) {
            synchronized (Analytics.class) {
                localInstance = instance;

                if (localInstance == null) {
                    instance = localInstance = new Analytics();
                }
            }
        }

        return localInstance;
    }

    private Analytics() {
        init(MambaApplication.getContext());
    }

    public void init(Context context) {
        // Holding the application context rather than the caller's keeps the singleton from
        // retaining an activity.
        this.appContext = context.getApplicationContext();
        flurryKey = this.appContext.getString(R.string.flurry_key);
    }

    public void startFlurrySession(Context context) {
        if (hasFlurryKey()) {
            FlurryAgent.onStartSession(context, flurryKey);
        }
    }

    public void endFlurrySession(Context context) {
        if (hasFlurryKey()) {
            FlurryAgent.onEndSession(context);
        }
    }

    private boolean hasFlurryKey() {
        return !TextUtils.isEmpty(flurryKey);
    }

    public void startMyTracker(Activity activity) {
    }

    public void stopMyTracker(Activity activity) {
    }
}
