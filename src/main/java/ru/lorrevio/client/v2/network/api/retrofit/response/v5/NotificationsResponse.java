/*
 * Gson-parsed v5 reply that hands the notification sections to callers through INotifications.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.notification.NotificationSections;
import ru.lorrevio.client.v2.network.api.data.INotifications;

/**
 * Notification feed, under "sections".
 */
public class NotificationsResponse extends RetrofitResponseApi5 implements INotifications {

    @SerializedName("sections")
    private NotificationSections sections;

    /**
     * Returns the parsed sections object as stored, or null when the reply lacked the key.
     */
    @Override
    public NotificationSections getSections() {
        return sections;
    }
}
