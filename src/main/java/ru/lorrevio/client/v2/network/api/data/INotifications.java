package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.notification.NotificationSections;

/**
 * Notification feed grouped in sections.
 */
public interface INotifications extends IApiData {

    NotificationSections getSections();
}
