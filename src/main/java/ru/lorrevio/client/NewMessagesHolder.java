package ru.lorrevio.client;

import java.util.List;

import ru.lorrevio.client.model.message.MessageFolder;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

/**
 * Keeps the number of unread messages over the contact folders. Notifying writes it to the
 * account, whose new-messages listeners (menu badges) then update.
 */
public class NewMessagesHolder {

    private final IAccountGateway accountGateway;
    private int newMessagesCount;

    public NewMessagesHolder(IAccountGateway accountGateway) {
        this.accountGateway = accountGateway;
    }

    public synchronized void fill(List<MessageFolder> folders) {
        int count = 0;
        for (MessageFolder folder : folders) {
            count += folder.unreadMessages;
        }
        newMessagesCount = count;
    }

    public synchronized void notifyNewMessagesCountChanged() {
        if (accountGateway.getNewMessagesCount() != newMessagesCount) {
            accountGateway.setNewMessagesCount(newMessagesCount);
        }
    }
}
