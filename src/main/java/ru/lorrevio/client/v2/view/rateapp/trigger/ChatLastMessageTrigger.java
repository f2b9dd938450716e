/*
 * Fires the rate-app trigger after two steps in order: an incoming wink or gift arrives among new
 * chat messages, and then the chat is closed.
 */
package ru.lorrevio.client.v2.view.rateapp.trigger;

import android.app.Activity;

import java.util.List;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.rateapp.RateAppManager;

public class ChatLastMessageTrigger extends StepTrigger {
    public ChatLastMessageTrigger(RateAppManager rateAppManager) {
        super(rateAppManager, 2);
    }

    public void onNewMessages(Activity activity, List<IMessage> messages) {
        // Outgoing messages are skipped. The loop stops at the first incoming wink or gift, so
        // several in one batch still count as a single step 1.
        for (IMessage msg : messages) {
            if (!msg.isIncoming()) {
                continue;
            }
            boolean isWink = msg.getType().equals(IMessage.MessageType.WINK);
            boolean isGift = msg.getType().equals(IMessage.MessageType.GIFT);
            if (isWink || isGift) {
                step(activity, 1);
                break;
            }
        }
    }

    /**
     * Step 2 only counts when step 1 came right before it, so closing a chat without a wink or
     * gift leaves the sequence unchanged.
     */
    public void onChatClose(Activity activity) {
        step(activity, 2);
    }
}
