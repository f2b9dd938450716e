// Stand-in for com.vk.sdk.VKUIHelper (VK SDK 1.5-style API: static onCreate/onResume/onDestroy/
// onActivityResult(Activity, ...) and a public setApplicationContext). It tracks the application
// context and the activity on top, which the captcha dialog shows over.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class VKUIHelper {

    private static Context sApplicationContext;
    private static Activity sTopActivity;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void setApplicationContext(Context context) {
        if (context != null) {
            sApplicationContext = context.getApplicationContext();
        }
    }

    public static Activity getTopActivity() {
        return sTopActivity;
    }

    public static void onCreate(Activity activity) {
        setTopActivity(activity);
    }

    public static void onResume(Activity activity) {
        setTopActivity(activity);
    }

    public static void onDestroy(Activity activity) {
        if (sTopActivity == activity) {
            sTopActivity = null;
        }
    }

    /**
     * The stand-in starts no sign-in activity, so no result belongs to it; the top activity is
     * refreshed as for any VK-aware activity callback.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        setTopActivity(activity);
    }

    private static void setTopActivity(Activity activity) {
        sTopActivity = activity;
        setApplicationContext(activity);
    }
}
