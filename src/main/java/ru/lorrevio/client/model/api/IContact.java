/*
 * Parcelable chat contact whose unread count, last message and message count have setters, so
 * callers can update it in place.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;

public interface IContact extends Parcelable {

    int getContactId();

    String getContactName();

    long getTimestamp();

    int getUnreadCount();

    void setUnreadCount(int count);

    IProfile getProfile();

    IMessage getLastMessage();

    void setLastMessage(IMessage message);

    int getMessagesCount();

    void setMessagesCount(int value);
}
