/*
 * Sends named product-analytics events, each with a map of string attributes, through one private
 * sendEvent that logs the event and reports it to both YandexMetrica and FlurryAgent. Most public
 * methods are static builders that fill a fresh map with the attribute keys for one event name.
 * The instance form sendSimple only adds a log line naming the application's package. The sign-in
 * or registration method is written to the session settings gateway by saveLastRegAuthMethod and
 * read back when reg_success or auth_success is sent, so a save has to come first for the success
 * event to carry it.
 */
package ru.lorrevio.client.v2.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * Product analytics: each event goes to AppMetrica and Flurry with its attributes. The way the
 * user started registering or signing in is kept in the session settings, so the success events
 * can name it.
 */
public class AnalyticManager {

    private static final String TAG = AnalyticManager.class.getSimpleName();

    private final Context context;

    public AnalyticManager(Context context) {
        // Keeping the application context instead of the one passed in means the manager does not
        // hold an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Instance form for the screens that get the manager handed in.
     */
    public void sendSimple(String eventName) {
        LogHelper.d(TAG, "sendSimple from " + context.getPackageName() + ": " + eventName);
        sendSimpleEvent(eventName);
    }

    public static void sendSimpleEvent(String eventName) {
        // An empty map, not null, is passed so that the copy and the log line in sendEvent work
        // the same way as for events with attributes.
        sendEvent(eventName, new HashMap<String, String>());
    }

    public static void sendOpenScreenEvent(String screenName) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("screen", screenName);
        sendEvent("open_screen", attributes);
    }

    public static void sendOpenShowcaseEvent(String showcase, String source) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("showcase", showcase);
        attributes.put("source", source);
        sendEvent("open_showcase", attributes);
    }

    public static void sendPhotoloadMethodList(String source) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("source", source);
        sendEvent("photoload_method_list", attributes);
    }

    public static void sendPhotoloadSuccessEvent(String source) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("source", source);
        sendEvent("photoload_success", attributes);
    }

    public static void sendCoinsPurchaseEvent(String product, int coins) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("product", product);
        // The coin count is sent as its decimal text, for example 150 becomes "150", because every
        // attribute value is a string.
        attributes.put("coins", String.valueOf(coins));
        sendEvent("coins_purchase", attributes);
    }

    public static void sendMoneyPurchaseEvent(String method, String product, String payType,
                                              int volume, String currency, String price) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("method", method);
        attributes.put("product", product);
        attributes.put("pay_type", payType);
        attributes.put("volume", String.valueOf(volume));
        attributes.put("currency", currency);
        attributes.put("price", price);
        sendEvent("money_purchase", attributes);
    }

    public static void sendMoneyPurchaseEvent(String method, String product, String payType,
                                              int volume, String currency, double price) {
        // The double is turned into text with String.valueOf, so 99.0 is sent as "99.0" and 0.5 as
        // "0.5", not as a formatted currency amount.
        sendMoneyPurchaseEvent(method, product, payType, volume, currency, String.valueOf(price));
    }

    public static void sendCreateContactEvent(String contactType, IProfileMini recipient) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", contactType);
        // Without a recipient the event is still sent, just without the recipient_vip key; with
        // one, the value is "true" or "false".
        if (recipient != null) {
            attributes.put("recipient_vip", String.valueOf(recipient.isVip()));
        }
        sendEvent("create_contact", attributes);
    }

    /**
     * Same event name as the overload above, but with first_message and first_meeting as "true" or
     * "false" and no recipient_vip.
     */
    public static void sendCreateContactEvent(String contactType, boolean firstMessage, boolean firstMeeting) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", contactType);
        attributes.put("first_message", String.valueOf(firstMessage));
        attributes.put("first_meeting", String.valueOf(firstMeeting));
        sendEvent("create_contact", attributes);
    }

    public static void saveLastRegAuthMethod(String method) {
        sessionSettings().setLastRegAuthMethodForAnalitycs(method);
    }

    /**
     * Social sign-in is stored under the vendor's name, e.g. "vk" or "google".
     */
    public static void saveLastRegAuthMethodByVendor(String vendor) {
        // Vendor names share the stored slot with the other methods, so whichever save ran last is
        // the one a success event reports.
        saveLastRegAuthMethod(vendor);
    }

    public static void sendRegSuccessEvent() {
        Map<String, String> attributes = new HashMap<>();
        // The method is read from the gateway at send time; this class keeps no copy of it.
        attributes.put("method", sessionSettings().getLastRegAuthMethodForAnalitycs());
        sendEvent("reg_success", attributes);
    }

    public static void sendAuthSuccessEvent() {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("method", sessionSettings().getLastRegAuthMethodForAnalitycs());
        sendEvent("auth_success", attributes);
    }

    private static ISessionSettingsGateway sessionSettings() {
        return Injector.getAppComponent().getSessionSettingsGateway();
    }

    private static void sendEvent(String eventName, Map<String, String> attributes) {
        LogHelper.d(TAG, "Event " + eventName + " " + attributes);
        // YandexMetrica takes a map of Object values, so the attributes are copied into a new
        // HashMap<String, Object>; FlurryAgent gets the original string map.
        YandexMetrica.reportEvent(eventName, new HashMap<String, Object>(attributes));
        FlurryAgent.logEvent(eventName, attributes);
    }
}
