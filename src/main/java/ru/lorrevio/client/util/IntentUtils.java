/*
 * Builds intents for maps, links, promo banners and the start screen, and checks whether an intent
 * can be resolved. openBanner is the only method that starts an activity itself.
 */
package ru.lorrevio.client.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import ru.lorrevio.client.ui.activity.LoginActivity;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

/**
 * Util class for app intents
 */
public class IntentUtils {
    private static final String logTag = IntentUtils.class.getSimpleName();

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities accepting the default category, which is what
        // startActivity resolves against.
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * For latitude 55.75, longitude 37.62, description "Office" and zoom 12 the URI is
     * "geo:55.75,37.62?q=55.75,37.62(Office)&z=12"; an empty description or null zoom drops that
     * part.
     */
    public static Intent newMapsIntent(double latitude, double longitude, String description, Integer zoom) {
        StringBuilder uri = new StringBuilder();
        uri.append("geo:");
        uri.append(latitude);
        uri.append(',');
        uri.append(longitude);
        uri.append("?q=");
        uri.append(latitude);
        uri.append(',');
        uri.append(longitude);
        if(!TextUtils.isEmpty(description)) {
            uri.append("(");
            uri.append(description);
            uri.append(")");
        }
        if(zoom != null) {
            uri.append("&z=");
            uri.append(zoom);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        // The maps activity is cleared from this task when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    public static Intent openLink(String url) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    public static void openBanner(Activity activity, String schema, String url) {
        PackageManager manager = activity.getPackageManager();
        // The schema is used as a package name; if that app is installed its launch intent is
        // used, otherwise the URL opens in a viewer.
        Intent rawIntent = manager.getLaunchIntentForPackage(schema);
        Intent intent = rawIntent != null ? rawIntent : openLink(url);
        try {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            LogHelper.e(logTag, "Promo click", e);
            // The fallback start is outside the try, so a failure here reaches the caller.
            activity.startActivity(openLink(url));
        }
    }

    @Deprecated
    public static Intent openStartScreen(Context context) {
        Intent intent;
        // Two different string literals compare false, so each call returns the onboarding intent
        // and also sends an "Authorisation" open-screen analytics event.
        if ("yonja".equals("mailru")) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, OnboardingActivity.class);
            AnalyticManager.sendOpenScreenEvent("Authorisation");
        }
        return intent;
    }
}
