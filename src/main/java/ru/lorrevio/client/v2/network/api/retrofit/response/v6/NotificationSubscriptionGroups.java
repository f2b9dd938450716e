/*
 * Gson-bound pair of subscription lists, one for push and one for email, each parsed as
 * NotificationSubscription. The getters return the stored lists themselves. The wildcard type lets
 * callers read INotificationSubscription items but not add new ones, and either list is null when
 * its key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups;

public class NotificationSubscriptionGroups extends RetrofitResponseApi6 implements INotificationSubscriptionGroups {

    @SerializedName("pushGroups")
    private List<NotificationSubscription> pushGroups;

    @SerializedName("emailGroups")
    private List<NotificationSubscription> emailGroups;

    @Override
    public List<? extends INotificationSubscription> getPushGroup() {
        return pushGroups;
    }

    @Override
    public List<? extends INotificationSubscription> getEmailGroup() {
        return emailGroups;
    }

}
