/*
 * Declares how the signed-in account's data is persisted: auth secret, SMS confirmation code,
 * email, login, password, an encrypted flag, an Instagram user, an auth vendor and an OAuth flag.
 * Each has a getter/setter pair, and clear() wipes them; only the Instagram user is marked
 * nullable.
 */
package ru.lorrevio.client.v2.data.source.local.account;

import android.support.annotation.Nullable;

public interface IAccountLocalSource {

    String getAuthSecret();

    void setAuthSecret(String secret);

    String getRealStatusConfirmSmsCode();

    void setRealStatusConfirmSmsCode(String code);

    void setAccountEmail(String email);

    String getAccountLogin();

    void setAccountPassword(String password);

    String getAccountPassword();

    void setAccountEncrypted(boolean value);

    boolean isAccountEncrypted();

    String getAccountEmail();

    void setAccountLogin(String login);

    void setInstagramUser(@Nullable String instagramUser);

    @Nullable
    String getInstagramUser();

    void setAuthVendor(String authVendor);

    void setAccountOauth(boolean value);

    boolean isAccountOauth();

    String getAuthVendor();

    void clear();
}
