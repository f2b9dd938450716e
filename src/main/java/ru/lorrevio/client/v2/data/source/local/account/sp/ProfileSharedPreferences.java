/*
 * Keeps profile state for the current account in "preferences.profile": VIP flags, unread
 * counters, balance, username, gender, avatar, products, user id, an advertise check and
 * message-history flags. The base constructor runs copyOldStorage once; it carries twelve of these
 * keys over from the older shared store through this class's setters. Setters write one key and
 * apply it, and getters read it with a fixed default. Changes to the three counters and the
 * balance can be watched through listeners registered on the storage under the matching key.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;
import android.support.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.data.source.local.account.IProfileLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;

/**
 * Simple wrapper on native SharedPreferences object, that contains settings about current account.
 */
@Singleton
public class ProfileSharedPreferences extends BaseSharedPreferencesSource implements IProfileLocalSource {

    /**
     * Key texts are kept as they are so that migrated values and values already saved still match.
     */
    private static final String SETTING_USER_VIP_KEY                                 = "user_iv_vip_key";
    private static final String SETTING_NEW_MESSAGES_COUNT_KEY                       = "setting.new.messages.count";
    private static final String SETTING_NEW_VISITORS_COUNT_KEY                       = "setting.new.visitors.count";
    private static final String SETTING_NEW_NOTIFICATIONS_COUNT_KEY                  = "setting.new.notifications.count";
    /**
     * The ".float" suffix is only part of the key text; the value itself goes through getFloat and
     * putFloat.
     */
    private static final String SETTING_USER_BALANCE_KEY                             = "USER_BALANCE.float";
    private static final String SETTING_VIP_SUBSCRIBED_KEY                           = "is_vip_subscribed";

    private static final String SETTING_USERNAME_KEY                                 = "username_key";
    private static final String SETTING_USER_GENDER_KEY                              = "USER_GENDER_KEY";
    /**
     * Unlike the other keys, this one is public, so code outside this class can refer to the
     * avatar key.
     */
    public static final String SETTING_USER_AVATAR_KEY                              = "user_avatar_key";
    private static final String SETTING_HAS_AVATAR_KEY                               = "HAS_USER_AVATAR_KEY";
    private static final String SETTING_PRODUCTS_KEY                                 = "MARKET_PRODUCTS";
    private static final String SETTING_USER_ID_KEY                                  = "USER_ID_KEY";
    /**
     * This key and the next hold the result of the last advertise check and the time it was
     * recorded; setAdvertiseAvailable writes both.
     */
    private static final String SETTING_ADV_CHECK_VALUE_KEY                         = "ADV_CHECK_VALUE_KEY";
    private static final String SETTING_ADV_CHECK_TIMESTAMP_KEY                     = "ADV_CHECK_TIMESTAMP_KEY";
    private static final String SETTING_HAS_OUTGOING_MESSAGES_KEY                    = "HAS_OUTGOING_MESSAGES";
    private static final String SETTING_HAS_RESPONSE_MESSAGES_KEY                    = "HAS_RESPONSE_MESSAGES";
    private static final String SETTING_HAS_THREE_CONTACTS_WITH_OUTGOING_MESSAGES = "HAS_THREE_CONTACTS_WITH_OUTGOING_MESSAGES";

    @Inject
    ProfileSharedPreferences(Context context) {
        super(context);
    }

    /**
     * Changing this name opens an empty store with no migration flag, which would copy the old
     * data again.
     */
    @Override
    protected String getPreferencesName() {
        return "preferences.profile";
    }

    /**
     * Only the twelve keys below are copied; the advertise check and the three message-history
     * flags start from their getter defaults. The defaults passed here match the getters: false,
     * 0, 0f and "".
     */
    @Override
    protected void copyOldStorage(@NonNull IPreferencesStorage oldPreferences) {
        setHasVip(oldPreferences.getBoolean(SETTING_USER_VIP_KEY, false));
        setNewMessagesCount(oldPreferences.getInteger(SETTING_NEW_MESSAGES_COUNT_KEY, 0));
        setNewVisitorsCount(oldPreferences.getInteger(SETTING_NEW_VISITORS_COUNT_KEY, 0));
        setNewNotificationsCount(oldPreferences.getInteger(SETTING_NEW_NOTIFICATIONS_COUNT_KEY, 0));
        setUserBalance(oldPreferences.getFloat(SETTING_USER_BALANCE_KEY, 0f));
        setHasVipSubscription(oldPreferences.getBoolean(SETTING_VIP_SUBSCRIBED_KEY, false));

        setUsername(oldPreferences.getString(SETTING_USERNAME_KEY, ""));
        setGender(oldPreferences.getInteger(SETTING_USER_GENDER_KEY, 0));
        setAvatar(oldPreferences.getString(SETTING_USER_AVATAR_KEY, ""));
        setHasAvatar(oldPreferences.getBoolean(SETTING_HAS_AVATAR_KEY, false));
        setProducts(oldPreferences.getString(SETTING_PRODUCTS_KEY, ""));
        setUserId(oldPreferences.getInteger(SETTING_USER_ID_KEY, 0));
    }

    @Override
    // Has instant premium status
    public void setHasVip(boolean isVip) {
        getPreferences().putBoolean(SETTING_USER_VIP_KEY, isVip).apply();
    }

    @Override
    public boolean hasVip() {
        return getPreferences().getBoolean(SETTING_USER_VIP_KEY, false);
    }

    //-------------- Messages counters -------------------------------

    @Override
    public void setNewMessagesCount(int count) {
        // Stored under the same key that registerNewMessagesCountListener watches, and the visitor
        // and notification counters pair with their listeners the same way.
        getPreferences().putInteger(SETTING_NEW_MESSAGES_COUNT_KEY, count).apply();
    }

    @Override
    public void setNewVisitorsCount(int count) {
        getPreferences().putInteger(SETTING_NEW_VISITORS_COUNT_KEY, count).apply();
    }

    @Override
    public void setNewNotificationsCount(int count) {
        getPreferences().putInteger(SETTING_NEW_NOTIFICATIONS_COUNT_KEY, count).apply();
    }

    @Override
    public int getNewMessagesCount() {
        // Returns 0 when no count has been stored, for example after clear().
        return getPreferences().getInteger(SETTING_NEW_MESSAGES_COUNT_KEY, 0);
    }

    @Override
    public int getNewVisitorsCount() {
        return getPreferences().getInteger(SETTING_NEW_VISITORS_COUNT_KEY, 0);
    }

    @Override
    public int getNewNotificationsCount() {
        return getPreferences().getInteger(SETTING_NEW_NOTIFICATIONS_COUNT_KEY, 0);
    }

    //-------------- Balance -------------------------------

    @Override
    public float getUserBalance() {
        // Returns 0f when no balance is stored.
        return getPreferences().getFloat(SETTING_USER_BALANCE_KEY, 0f);
    }

    @Override
    public void setUserBalance(float balance) {
        getPreferences().putFloat(SETTING_USER_BALANCE_KEY, balance).apply();
    }

    //-------------- Vip subscribe -------------------------------

    @Override
    public boolean hasVipSubscription() {
        return getPreferences().getBoolean(SETTING_VIP_SUBSCRIBED_KEY, false);
    }

    @Override
    public void setHasVipSubscription(boolean value) {
        getPreferences().putBoolean(SETTING_VIP_SUBSCRIBED_KEY, value).apply();
    }

    //-------------- Username & Gender -------------------------------

    @Override
    public String getUsername() {
        // Defaults to "" rather than null, as getAvatar and getProducts do.
        return getPreferences().getString(SETTING_USERNAME_KEY, "");
    }

    @Override
    public void setUsername(String username) {
        getPreferences().putString(SETTING_USERNAME_KEY, username).apply();
    }

    @Override
    public void setGender(int gender) {
        getPreferences().putInteger(SETTING_USER_GENDER_KEY, gender).apply();
    }

    @Override
    public int getGender() {
        // Returns 0 when unset, the same 0 that copyOldStorage uses as its default.
        return getPreferences().getInteger(SETTING_USER_GENDER_KEY, 0);
    }

    //-------------- Avatar -------------------------------

    @Override
    public String getAvatar() {
        // Returns "" when no URL is stored, so isAvatarStored is needed to tell a missing key from
        // a stored empty string.
        return getPreferences().getString(SETTING_USER_AVATAR_KEY, "");
    }

    @Override
    public void setAvatar(String url) {
        getPreferences().putString(SETTING_USER_AVATAR_KEY, url).apply();
    }

    @Override
    public boolean hasAvatar() {
        // This flag is separate from the URL: storing or clearing a URL does not change it, and
        // only setHasAvatar does.
        return getPreferences().getBoolean(SETTING_HAS_AVATAR_KEY, false);
    }

    @Override
    public void setHasAvatar(boolean value) {
        getPreferences().putBoolean(SETTING_HAS_AVATAR_KEY, value).apply();
    }

    @Override
    public boolean isAvatarStored() {
        // Checks whether the key is present instead of reading its value, so a stored empty URL
        // still counts as stored.
        return getPreferences().contains(SETTING_USER_AVATAR_KEY);
    }

    //-------------- Products -------------------------------

    @Override
    public void setProducts(String products) {
        // Products are kept as a single string; this class does not parse it.
        getPreferences().putString(SETTING_PRODUCTS_KEY, products).apply();
    }

    @Override
    public String getProducts() {
        return getPreferences().getString(SETTING_PRODUCTS_KEY, "");
    }

    //-------------- User document -------------------------------

    @Override
    public int getUserId() {
        // Returns 0 when no id has been stored.
        return getPreferences().getInteger(SETTING_USER_ID_KEY, 0);
    }

    @Override
    public void setUserId(int userId) {
        getPreferences().putInteger(SETTING_USER_ID_KEY, userId).apply();
    }

    @Override
    public long getLastAdvertiseCheckTime() {
        // Returns 0L if setAdvertiseAvailable has not run since the store was created or cleared.
        return getPreferences().getLong(SETTING_ADV_CHECK_TIMESTAMP_KEY, 0L);
    }

    @Override
    public boolean advertiseAvailable() {
        // This is the cached result of the last check; compare getLastAdvertiseCheckTime with the
        // current time to judge how old it is.
        return getPreferences().getBoolean(SETTING_ADV_CHECK_VALUE_KEY, false);
    }

    @Override
    public void setAdvertiseAvailable(boolean isAvailable) {
        // Records the current wall-clock time on every call, so the timestamp shows when the value
        // was last set, not when it changed; for example, calling with true twice moves the time
        // forward both times.
        getPreferences().putLong(SETTING_ADV_CHECK_TIMESTAMP_KEY, System.currentTimeMillis());
        getPreferences().putBoolean(SETTING_ADV_CHECK_VALUE_KEY, isAvailable).apply();
    }

    @Override
    public void setHasOutgoingMessages(boolean isOutgoingMessages) {
        getPreferences().putBoolean(SETTING_HAS_OUTGOING_MESSAGES_KEY, isOutgoingMessages).apply();
    }

    @Override
    public boolean hasOutgoingMessages() {
        // All three message-history flags default to false, and copyOldStorage does not carry them
        // over.
        return getPreferences().getBoolean(SETTING_HAS_OUTGOING_MESSAGES_KEY, false);
    }

    @Override
    public void setHasResponseMessages(boolean hasResponseMessages) {
        getPreferences().putBoolean(SETTING_HAS_RESPONSE_MESSAGES_KEY, hasResponseMessages).apply();
    }

    @Override
    public boolean hasResponseMessages() {
        return getPreferences().getBoolean(SETTING_HAS_RESPONSE_MESSAGES_KEY, false);
    }

    @Override
    public void setHasThreeContactsWithOutgoingMessages(boolean isThreeContacts) {
        getPreferences().putBoolean(SETTING_HAS_THREE_CONTACTS_WITH_OUTGOING_MESSAGES, isThreeContacts).apply();
    }

    @Override
    public boolean hasThreeContactsWithOutgoingMessages() {
        return getPreferences().getBoolean(SETTING_HAS_THREE_CONTACTS_WITH_OUTGOING_MESSAGES, false);
    }

    @Override
    public void registerNewMessagesCountListener(OnSettingChangedListener listener) {
        // Registers on the storage under the counter's key, the same key setNewMessagesCount
        // writes; the next three methods do the same for their own keys.
        getPreferences().registerSettingChangedListener(SETTING_NEW_MESSAGES_COUNT_KEY, listener);
    }

    @Override
    public void registerNewVisitorsCountListener(OnSettingChangedListener listener) {
        getPreferences().registerSettingChangedListener(SETTING_NEW_VISITORS_COUNT_KEY, listener);
    }

    @Override
    public void registerNewNotificationsCountListener(OnSettingChangedListener listener) {
        getPreferences().registerSettingChangedListener(SETTING_NEW_NOTIFICATIONS_COUNT_KEY, listener);
    }

    @Override
    public void registerUserBalanceListener(OnSettingChangedListener listener) {
        getPreferences().registerSettingChangedListener(SETTING_USER_BALANCE_KEY, listener);
    }

    @Override
    public void unregisterListener(OnSettingChangedListener listener) {
        // Hands only the listener to the storage, without a key.
        getPreferences().unregisterSettingChangedListener(listener);
    }
}
