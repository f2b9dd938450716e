/*
 * Static helpers for the Android client. They read device and app facts (location provider,
 * telephony, debuggable flag, build code, network state, an identity string), format dates and
 * strings, and parse a user id from a deep link. They also send SMS, copy text to the clipboard
 * and convert between maps and Bundles. Most methods go straight to one system service or to
 * PackageManager and share no state. The exceptions are sendSMS, which checks hasTelephony first,
 * and appendActionSuffix/extractApiMethodKey, which build and split the same "method:suffix" key.
 */
package ru.lorrevio.client.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.UrlFormats;

/**
 * Static methods helper
 */
public final class MambaUtils {

    private static final String LOG_TAG = MambaUtils.class.getSimpleName();

    /**
     * Simple date formatter
     */
    private static final SimpleDateFormat DATE_FORMAT_DD_MM_YYYY = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Cache
     */
    private static final Map<String, String[]> cache = new HashMap<String, String[]>();

    /**
     * Private constructor so the class cannot be instantiated; every member is static.
     */
    private MambaUtils() {
    }

    /**
     * Returns best location provider
     *
     * @param context
     * @return best enabled provider
     */
    public static String getBestLocationProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A blank Criteria sets no requirement, and passing true to getBestProvider limits the
        // choice to providers that are currently enabled.
        Criteria criteria = new Criteria();
        return locationManager.getBestProvider(criteria, true);
    }

    /**
     * Ellipsize long string by max length
     *
     * @param longString input string
     * @param ellipsizeLen max length
     * @return string ended by "..." or original string if its length less than max ellipsize length
     */
    public static String ellipsizeString(String longString, int ellipsizeLen) {
        // Keeps the first ellipsizeLen - 1 characters and adds three dots, so "abcdefgh" with 5
        // becomes "abcd..." (7 characters); null and strings within the limit come back unchanged.
        // ellipsizeLen must be at least 1 whenever the input can be longer, since substring(0, -1)
        // throws.
        if (null != longString && longString.length() > ellipsizeLen)
            longString = longString.substring(0, ellipsizeLen - 1) + "...";
        return longString;
    }

    /**
     * Check if device has telephony capabilities
     * @return true if device has telephony capabilities, false otherwise
     */
    public static boolean hasTelephony(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Reads a numeric user id from the intent's data URI; returns 0 when the URI is empty, matches
     * no known shape or holds a non-numeric id.
     */
    public static int guessUserIdFromIntent(Intent intent) {
        LogHelper.i(LOG_TAG, "Open anketa from external link");
        String uri = intent.getDataString();
        if (TextUtils.isEmpty(uri)) {
            LogHelper.w(LOG_TAG, "Intent data URI is empty! Finish.");
            return 0;
        } else
            LogHelper.d(LOG_TAG, uri);

        // guess id from uri
        Uri link = Uri.parse(uri);
        // Two link shapes are understood. With an area parameter, only area=Anketa (any case) plus
        // userId counts, so ?area=anketa&userId=42 gives 42. Without area, the path must contain
        // an access.phtml segment.
        String area = link.getQueryParameter("area");
        try {
            if (null != area) {
                if (area.equalsIgnoreCase("Anketa") && null != link.getQueryParameter("userId"))
                    return Integer.valueOf(link.getQueryParameter("userId"));
            } else {
                if (link.getPathSegments().contains("access.phtml")) {
                    // For access.phtml, goto wins over oid once "/mb" is removed from it, so
                    // oid=7&goto=/mb123 gives 123; oid alone gives its own value, and userId is
                    // tried only when oid is absent.
                    if (null != link.getQueryParameter("oid")) {
                        if (null != link.getQueryParameter("goto"))
                            return Integer.valueOf(link.getQueryParameter("goto").replace("/mb", ""));
                        else
                            return Integer.valueOf(link.getQueryParameter("oid"));
                    } else if (null != link.getQueryParameter("userId"))
                        return Integer.valueOf(link.getQueryParameter("userId"));
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric value such as goto=/profile ends up here and falls through to the 0
            // result.
            LogHelper.e(LOG_TAG, e.toString());
        }

        // 0 is the shared "no id found" result for every unmatched path.
        return 0;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the debuggable bit in the application's flags.
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static String getFormattedDate(Context context, Calendar timestamp) {
        // Uses the date pattern from device settings when one is set; an empty setting, or a
        // pattern SimpleDateFormat rejects, falls back to the locale's medium date format.
        String dateFormat = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.DATE_FORMAT);
        java.text.DateFormat df;
        if (TextUtils.isEmpty(dateFormat))
            df = android.text.format.DateFormat.getMediumDateFormat(context);
        else {
            try {
                df = new SimpleDateFormat(dateFormat);
            } catch (IllegalArgumentException e) {
                LogHelper.d("getFormattedDate", "Got " + e.toString());
                df = android.text.format.DateFormat.getMediumDateFormat(context);
            }
        }

        return df.format(timestamp.getTime());
    }

    public static String getDateInFormat_dd_mm_yyyy (Calendar calendar){
        return DATE_FORMAT_DD_MM_YYYY.format(calendar.getTime());
    }

    public static int getAppBuild (Context context){
        PackageManager manager = context.getPackageManager();
        try {
            // Looks up this app's own package; versionCode is returned, or 0 if the lookup fails.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int decodeNotificationTypeIntoResource(Context context, String notificationType) {
        // Matching ignores case. Every listed type and any unknown type map to notice_item, except
        // AppReported, which gets notice_item_apps. notificationType must not be null.
        if (notificationType.equalsIgnoreCase("PhotoCommented")
                || notificationType.equalsIgnoreCase("PhotoRejected")) {
            return R.drawable.notice_item;
        }
        if (notificationType.equalsIgnoreCase("support")
                || notificationType.equalsIgnoreCase("SupportRequested")
                || notificationType.equalsIgnoreCase("SupportReported")) {
            return R.drawable.notice_item;
        }
        if (notificationType.equalsIgnoreCase("AppReported")) {
            return R.drawable.notice_item_apps;
        }
        if (notificationType.equalsIgnoreCase("tech")) {
            return R.drawable.notice_item;
        }
        if (notificationType.equalsIgnoreCase("NewsAnnounced")) {
            return R.drawable.notice_item;
        }
        if (notificationType.equalsIgnoreCase("AdvertAnnounced")
                || notificationType.equalsIgnoreCase("EventHappened")) {
            return R.drawable.notice_item;
        }
        if (notificationType.equalsIgnoreCase("VipEnded")) {
            return R.drawable.notice_item;
        }
        return R.drawable.notice_item;
    }

    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated as offline.
        if (null == manager) {
            return false;
        }

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; no active network gives false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static void sendSMS(FragmentActivity activity, String phoneNumber, String smsText) {
        // Without telephony the user sees a toast and the calling activity is finished, so callers
        // must expect it to close.
        if (!MambaUtils.hasTelephony(activity)) {
            Toast.makeText(activity, R.string.dont_support_feature, Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }

        LogHelper.d(LOG_TAG, "phoneNumber=" + phoneNumber + " ;smsText=" + smsText);

        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(smsText)) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // The number is URI-encoded so characters such as + or spaces survive in the
                // smsto: URI; the text goes in the sms_body extra for the messaging app.
                intent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumber)));
                intent.putExtra("sms_body", smsText);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // If no app handles SENDTO, the failure is only logged and, unlike the other
                // exits, the activity stays open.
                LogHelper.e(LOG_TAG, "Not found any activity to handle sending SMS", anfe);
            }
        } else {
            // An empty number or an empty text also shows a toast and closes the activity.
            Toast.makeText(activity, R.string.error_unknown_try_begin, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    public static String getUuid (Context context){
        // Stays null if the package lookup fails or no PackageManager is returned; the app fields
        // below are then left blank.
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            if (null != manager) {
                info = manager.getPackageInfo(packageName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.e(LOG_TAG, "Can't get PackageInfo;", e);
        }

        StringBuilder builder = new StringBuilder();
        builder.append("android").append("|");  // 1
        builder.append(Build.BRAND).append("|");    // 2
        builder.append(Build.MODEL).append("|");    // 3
        builder.append(Build.VERSION.RELEASE).append("|"); // 4 android version
        // Missing package info leaves fields five and six empty, but their separators are still
        // appended, so positions stay fixed: "android|brand|model|release|||".
        if (null != info)
            builder.append(info.versionName); // 5 app version name
        builder.append("|");
        if (null != info)
            builder.append(String.valueOf(info.versionCode)); // 6 app version code
        builder.append("|");

        String MID = builder.toString();

        LogHelper.d(LOG_TAG, "Uuid: " + MID);
        return MID;
    }

    public static boolean equal(Object a, Object b) {
        // True for the same reference or two nulls; otherwise a.equals(b) decides, and a null a
        // with non-null b gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static void copyToClipboard(Context context, String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries an empty label and only the text.
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }

    public static String appendActionSuffix(String apiMethod, String actionSuffix) {
        // "search" with "next" gives "search:next"; extractApiMethodKey recovers "search".
        return apiMethod + ":" + actionSuffix;
    }

    public static String extractApiMethodKey(String requestKey) {
        if (requestKey.contains(":")) {
            // Cuts at the first colon, so "a:b:c" gives "a"; a key without a colon comes back
            // whole.
            return requestKey.substring(0, requestKey.indexOf(":"));
        }

        return requestKey;
    }

    public static Bundle convertMapToBundle(Map<String, ? extends Parcelable> map) {
        Bundle result = new Bundle();
        // A null or empty map still yields an empty Bundle, never null.
        if (null != map && !map.isEmpty()) {
            for(Map.Entry<String, ? extends Parcelable> entry : map.entrySet()) {
                result.putParcelable(entry.getKey(), entry.getValue());
            }
        }

        return result;
    }

    public static <V extends Parcelable> Map<String, V> convertBundleToMap(Bundle bundle){
        Map<String, V> mapWarnings = new HashMap<String, V>();
        if (null != bundle && !bundle.isEmpty()){
            for (String key : bundle.keySet()){
                // The cast is unchecked, so the caller's V must match the stored values; a null or
                // empty bundle yields an empty map.
                mapWarnings.put(key,(V)bundle.getParcelable(key));
            }
        }

        return mapWarnings;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

        // A network that is still connecting counts as online; no active network gives false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @NonNull
    public static String getBestIconUrlFormat(List<UrlFormats> urlsFormats) {
        // Returns "" rather than null for a missing or empty list, keeping the @NonNull promise.
        if (null == urlsFormats || urlsFormats.isEmpty()) {
            return "";
        }

        UrlFormats bestFormat = urlsFormats.get(0);

        for (UrlFormats format : urlsFormats) {
            // Left fold over the list, starting with the first element compared against itself:
            // when compareFormats(current, candidate) is true the current one stays, otherwise the
            // candidate takes its place.
            bestFormat = UrlFormats.compareFormats(bestFormat, format) ? bestFormat : format;
        }

        return bestFormat.pattern;
    }
}
