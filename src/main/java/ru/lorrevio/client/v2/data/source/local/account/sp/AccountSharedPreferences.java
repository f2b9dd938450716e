/*
 * Keeps the signed-in account's credentials and auth state in the "preferences.account" store that
 * the base class opens. On the first construction the base class calls copyOldStorage, which moves
 * these same keys out of the older shared store through this class's own setters and then marks
 * the copy as done. Every setter writes one key and calls apply() right away, and every getter
 * reads one key with a fixed default. clear() hands off to the base class, which wipes every key
 * but keeps the migration mark.
 */
package ru.lorrevio.client.v2.data.source.local.account.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.data.source.local.account.IAccountLocalSource;

/**
 * Singleton scope means one instance per component, so the base constructor's migration check is
 * not repeated on every injection.
 */
@Singleton
public class AccountSharedPreferences extends BaseSharedPreferencesSource implements IAccountLocalSource {

    /**
     * Key texts match the ones copyOldStorage reads from the old store, so each value keeps its
     * name after migration.
     */
    private static final String SETTING_NAME_AUTH_SECRET_KEY                 = "AUTH_SECRET_KEY";
    private static final String SETTING_REAL_STATUS_CONFIRM_SMS_CODE         = "real_status_code";
    private static final String SETTING_ACCOUNT_EMAIL                        = "ACCOUNT_EMAIL";
    private static final String SETTING_ACCOUNT_LOGIN                        = "ACCOUNT_LOGIN";
    private static final String SETTING_ACCOUNT_PASSWORD                     = "ACCOUNT_PASSWORD";
    private static final String SETTING_ACCOUNT_ENCRYPTED                    = "ACCOUNT_ENCRYPTED";
    private static final String SETTING_INSTAGRAM_USER                       = "instagram_user";
    private static final String SETTING_ACCOUNT_AUTH_VENDOR                  = "auth_vendor";
    private static final String SETTING_ACCOUNT_IS_OAUTH                     = "ACCOUNT_IS_OAUTH";

    @Inject
    AccountSharedPreferences(Context context) {
        super(context);
    }

    /**
     * Name of the new store; changing it opens an empty store whose migration flag is unset, so
     * the old data would be copied again.
     */
    @Override
    protected String getPreferencesName() {
        return "preferences.account";
    }

    /**
     * Runs from the base constructor before this subclass's constructor body. It is safe here
     * because it touches only static constants and getPreferences(), which the base has already
     * set. Values missing from the old store reach the setters as "" or false.
     */
    @Override
    protected void copyOldStorage(@NonNull IPreferencesStorage oldPreferences) {
        // This literal has the same text as SETTING_NAME_AUTH_SECRET_KEY.
        setAuthSecret(oldPreferences.getString("AUTH_SECRET_KEY", ""));
        setRealStatusConfirmSmsCode(oldPreferences.getString(SETTING_REAL_STATUS_CONFIRM_SMS_CODE, ""));
        setAccountEmail(oldPreferences.getString(SETTING_ACCOUNT_EMAIL, ""));
        setAccountLogin(oldPreferences.getString(SETTING_ACCOUNT_LOGIN, ""));
        setAccountPassword(oldPreferences.getString(SETTING_ACCOUNT_PASSWORD, ""));
        setAccountEncrypted(oldPreferences.getBoolean(SETTING_ACCOUNT_ENCRYPTED, false));
        setInstagramUser(oldPreferences.getString(SETTING_INSTAGRAM_USER, ""));

        setAuthVendor(oldPreferences.getString(SETTING_ACCOUNT_AUTH_VENDOR, ""));
        setAccountOauth(oldPreferences.getBoolean(SETTING_ACCOUNT_IS_OAUTH, false));
    }

    // Authorization secret key
    @Override
    public String getAuthSecret() {
        // Defaults to "" when unset, as the SMS code does, whereas login, password, email,
        // Instagram user and auth vendor default to null.
        return getPreferences().getString(SETTING_NAME_AUTH_SECRET_KEY, "");
    }

    @Override
    public void setAuthSecret(String secret) {
        getPreferences().putString(SETTING_NAME_AUTH_SECRET_KEY, secret).apply();
    }

    // Confirmation real status SMS code
    @Override
    public String getRealStatusConfirmSmsCode() {
        return getPreferences().getString(SETTING_REAL_STATUS_CONFIRM_SMS_CODE, "");
    }

    @Override
    public void setRealStatusConfirmSmsCode(String code) {
        getPreferences().putString(SETTING_REAL_STATUS_CONFIRM_SMS_CODE, code).apply();
    }

    @Override
    public void setAccountEmail(String email) {
        getPreferences().putString(SETTING_ACCOUNT_EMAIL, email).apply();
    }

    @Override
    public String getAccountLogin() {
        // Returns null, not "", when no login is stored, so callers must check for null.
        return getPreferences().getString(SETTING_ACCOUNT_LOGIN, null);
    }

    @Override
    public void setAccountPassword(String password) {
        getPreferences().putString(SETTING_ACCOUNT_PASSWORD, password).apply();
    }

    @Override
    public String getAccountPassword() {
        return getPreferences().getString(SETTING_ACCOUNT_PASSWORD, null);
    }

    @Override
    public void setAccountEncrypted(boolean value) {
        getPreferences().putBoolean(SETTING_ACCOUNT_ENCRYPTED, value).apply();
    }

    @Override
    public boolean isAccountEncrypted() {
        // Both boolean settings here default to false when their key is missing.
        return getPreferences().getBoolean(SETTING_ACCOUNT_ENCRYPTED, false);
    }

    @Override
    public String getAccountEmail() {
        return getPreferences().getString(SETTING_ACCOUNT_EMAIL, null);
    }

    @Override
    public void setAccountLogin(String login) {
        getPreferences().putString(SETTING_ACCOUNT_LOGIN, login).apply();
    }

    @Override
    public void setInstagramUser(@Nullable String instagramUser) {
        getPreferences().putString(SETTING_INSTAGRAM_USER, instagramUser).apply();
    }

    @Nullable
    @Override
    public String getInstagramUser() {
        return getPreferences().getString(SETTING_INSTAGRAM_USER, null);
    }

    @Override
    public void setAuthVendor(String authVendor) {
        getPreferences().putString(SETTING_ACCOUNT_AUTH_VENDOR, authVendor).apply();
    }

    @Override
    public void setAccountOauth(boolean value) {
        getPreferences().putBoolean(SETTING_ACCOUNT_IS_OAUTH, value).apply();
    }

    @Override
    public boolean isAccountOauth() {
        return getPreferences().getBoolean(SETTING_ACCOUNT_IS_OAUTH, false);
    }

    @Override
    public String getAuthVendor() {
        return getPreferences().getString(SETTING_ACCOUNT_AUTH_VENDOR, null);
    }

    /**
     * Defers to the base clear, which restores the migration flag after wiping, so old data is not
     * copied back in on the next construction.
     */
    @Override
    public void clear() {
        super.clear();
    }
}
