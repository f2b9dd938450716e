/*
 * Fires the rate-app trigger after three steps in order: a chat loads with at least
 * MIN_MESSAGES_COUNT messages, a new message arrives in it, and then it closes.
 */
package ru.lorrevio.client.v2.view.rateapp.trigger;

import android.app.Activity;

import java.util.List;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.rateapp.RateAppManager;

public class ChatTrigger extends StepTrigger {

    public static final int MIN_MESSAGES_COUNT = 6;

    public ChatTrigger(RateAppManager rateAppManager) {
        super(rateAppManager, 3);
    }

    public void onChatLoaded(Activity activity, List<IMessage> messages) {
        // A chat with 5 messages does not start the sequence, while one with 6 or more does.
        if (messages.size() >= MIN_MESSAGES_COUNT) {
            step(activity, 1);
        }
    }

    /**
     * Further new messages are harmless: at step 2, another step 2 leaves the progress as it is.
     */
    public void onReceivedNewMessageForCurrentChat(Activity activity) {
        step(activity, 2);
    }

    public void onCloseChat(Activity activity) {
        step(activity, 3);
    }
}
