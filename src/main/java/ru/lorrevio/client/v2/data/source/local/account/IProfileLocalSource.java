/*
 * Declares the contract for cached profile state: VIP flags, counters for new messages, visitors
 * and notifications, balance, username, gender, avatar, products, user id, an
 * advertise-availability check and message-history flags. The three counters and the balance can
 * also be watched through listeners registered per setting.
 */
package ru.lorrevio.client.v2.data.source.local.account;

public interface IProfileLocalSource {

    void clear();

    // Has user some premium status
    void setHasVip(boolean isVip);

    boolean hasVip();

    // New messages count
    void setNewMessagesCount(int count);

    void setNewVisitorsCount(int count);

    void setNewNotificationsCount(int count);

    int getNewMessagesCount();

    int getNewVisitorsCount();

    int getNewNotificationsCount();

    // Balance
    float getUserBalance();

    void setUserBalance(float balance);

    boolean hasVipSubscription();

    void setHasVipSubscription(boolean value);

    String getUsername();

    void setUsername(String username);

    void setGender(int gender);

    int getGender();

    void setAvatar(String url);

    String getAvatar();

    boolean hasAvatar();

    void setHasAvatar(boolean value);

    /**
     * Unlike hasAvatar, which reads a stored flag, the shown implementation reports whether an
     * avatar key exists at all.
     */
    boolean isAvatarStored();

    void setProducts(String products);

    String getProducts();

    int getUserId();

    void setUserId(int userId);

    /**
     * In the shown implementation this time is written only inside setAdvertiseAvailable, and 0
     * comes back if that never ran.
     */
    long getLastAdvertiseCheckTime();

    boolean advertiseAvailable();

    void setAdvertiseAvailable(boolean value);

    void setHasOutgoingMessages(boolean isOutgoingMessages);

    boolean hasOutgoingMessages();

    void setHasResponseMessages(boolean hasResponseMessages);

    boolean hasResponseMessages();

    void setHasThreeContactsWithOutgoingMessages(boolean hasThirdParty);

    boolean hasThreeContactsWithOutgoingMessages();

    void registerNewMessagesCountListener(OnSettingChangedListener listener);

    void registerNewVisitorsCountListener(OnSettingChangedListener listener);

    void registerNewNotificationsCountListener(OnSettingChangedListener listener);

    void registerUserBalanceListener(OnSettingChangedListener listener);

    /**
     * Takes only the listener, not the setting it was registered for.
     */
    void unregisterListener(OnSettingChangedListener listener);

}
