// Stand-in for com.flurry.android.FlurryAgent at the API the code calls (onStartSession(Context,
// String), onEndSession(Context); the served 12.x has no two-argument onStartSession). A plain
// stand-in: it keeps which contexts have an open session and sends nothing; logged events go to
// the Android log under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public final class FlurryAgent {

    private static final WeakHashMap<Context, String> sSessions = new WeakHashMap<>();

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        sSessions.put(context, apiKey);
    }

    public static synchronized void onEndSession(Context context) {
        sSessions.remove(context);
    }

    /**
     * True while a session started with this context has not been ended.
     */
    public static synchronized boolean isSessionActive(Context context) {
        return sSessions.containsKey(context);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        Log.d("Flurry", eventName + " " + parameters);
    }
}
