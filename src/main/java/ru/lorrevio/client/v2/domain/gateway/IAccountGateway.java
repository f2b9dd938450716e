/*
 * Declares the contract for reading and writing the current user's account state. It covers auth
 * credentials, vendor and secret key, and profile fields such as id, gender, name and avatar. It
 * also covers VIP flags, new visitor, notification and message counters, balance and advertising
 * availability. The rest are purchasable products, messaging milestones, an SMS confirm code and
 * an optional Instagram user. Balance and the three counters can be observed through
 * OnSettingChangedListener registrations, which are undone with unregisterListener.
 */
package ru.lorrevio.client.v2.domain.gateway;

import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.purchase.MarketProduct;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.social.instagram.session.InstagramUser;

public interface IAccountGateway {

    /**
     * Add account with auth credentials of current user
     */
    void addAccount(String userName, String password);

    /**
     * Clear auth credentials
     */
    void removeAccount();

    /**
     * Clear session auth data
     */
    void clearAuthData();

    /**
     * Clear user auth credentials
     */
    void clearAuthCredentials();

    void setAuthVendor(String vendorName);

    String getAuthVendor();

    void setAuthSecret(String authSecretKey);

    void clearAuthSecret();

    /**
     * Annotated nullable, so callers must handle a missing key; hasAccountSecretKey allows a check
     * before reading.
     */
    @Nullable
    String getAccountSecretKey();

    boolean hasAccountSecretKey();

    /**
     * Nullable per its annotation, so callers must null-check the result.
     */
    @Nullable
    String getAccountUserName();

    int getUserId();

    void setUserId(int userId);

    void setGender(Gender gender);

    Gender getGender();

    String getUsername();

    void setUsername(String username);

    String getAvatar();

    void setAvatar(String avatar);

    boolean hasAvatar();

    void setHasAvatar(boolean hasAvatar);

    boolean isAvatarStored();

    boolean hasVipSubscription();

    boolean hasVip();

    void setHasVipSubscription(boolean has);

    void setHasVip(boolean has);

    int getNewVisitorsCount();

    void setNewVisitorsCount(int visitorsCount);

    int getNewNotificationsCount();

    void setNewNotificationsCount(int notificationsCount);

    int getNewMessagesCount();

    void setNewMessagesCount(int messagesCount);

    float getBalance();

    void setBalance(float balance);

    boolean hasAuthorizationCredentials();

    boolean hasAuthorizedProfile();

    boolean advertiseAvailable();

    void setAdvertiseAvailable(boolean isAvailable);

    long getLastAdvertiseCheckTime();

    void setProducts(List<MarketProduct> products);

    List<MarketProduct> getProducts(boolean isSubscription);

    String getBalanceString();

    String getBalanceString(float balance);

    /**
     * Each of the four register methods binds a listener to one value, and unregisterListener
     * takes any listener of that type, so one call releases a listener whichever method added it.
     */
    void registerUserBalanceListener(OnSettingChangedListener uiListener);

    void registerNewVisitorsCountListener(OnSettingChangedListener l);

    void registerNewNotificationsCountListener(OnSettingChangedListener l);

    void registerNewMessagesCountListener(OnSettingChangedListener l);

    void unregisterListener(OnSettingChangedListener l);

    String getAccountEmail();

    void setAccountEmail(String email);

    String getAccountPassword();

    void setAccountPassword(String password);

    void setHasThreeContactsWithOutgoingMessages();

    void setHasResponseMessages();

    void setHasOutgoingMessages();

    boolean hasThreeContactsWithOutgoingMessages();

    boolean hasResponseMessages();

    boolean hasOutgoingMessages();

    void setRealStatusConfirmSmsCode(String confirmCode);

    String getRealStatusConfirmSmsCode();

    /**
     * Both the getter and the setter are nullable, so passing null to the setter is a valid way to
     * clear the value.
     */
    @Nullable InstagramUser getInstagramUser();

    void setInstagramUser(@Nullable InstagramUser instagramUser);
}
