package ru.lorrevio.client.v2.network.api.data.notification.subscriptions;

import java.util.List;

/**
 * Push and e-mail notification subscriptions of the user.
 */
public interface INotificationSubscriptionGroups {

    List<? extends INotificationSubscription> getPushGroup();

    List<? extends INotificationSubscription> getEmailGroup();
}
