package ru.lorrevio.client.v2.view.adapters.contacts.model;

import android.support.annotation.NonNull;

import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.contacts.ContactsUtility;

/**
 * Orders contacts with unread messages first, then those with newer last messages first within
 * each group.
 */
public class ContactWrapper implements Comparable<ContactWrapper> {

    private IContact contact;
    private boolean selected = false;

    public ContactWrapper(IContact contact) {
        this.contact = contact;
    }

    public IContact getContact() {
        return contact;
    }

    public void setContact(IContact contact) {
        this.contact = contact;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(@NonNull ContactWrapper another) {
        if (this.hasUnread() == another.hasUnread()) {
            return Long.compare(another.getLastMessageTime(), getLastMessageTime());
        } else {
            return hasUnread() ? -1 : 1;
        }
    }

    /**
     * A contact without a last message counts as time 0.
     */
    private long getLastMessageTime() {
        IMessage message = contact.getLastMessage();
        if (message == null) {
            return 0L;
        } else {
            return ContactsUtility.parseTime(message.getTimeCreated());
        }
    }

    private boolean hasUnread() {
        return contact.getUnreadCount() > 0;
    }
}
