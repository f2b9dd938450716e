/*
 * Notification target; the service picks it by ordinal from an intent extra.
 */
package ru.lorrevio.client.service;

public enum SocialPhotosStatusNotificationCallee {
    USER_PHOTOS, CHAT_ATTACHMENTS
}
