/*
 * Routes named user actions to the rate-app triggers held by RateAppManager, looked up by key on
 * each call. Like, mutual like, gift and favourite events call the common trigger method. Profile,
 * chat and last-message events cast the trigger to its concrete type to reach methods specific to
 * that event. Closing a chat reaches three triggers. The class holds no state and has only static
 * methods.
 */
package ru.lorrevio.client.v2.view.rateapp;

import android.app.Activity;

import java.util.List;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.rateapp.trigger.ChatLastMessageTrigger;
import ru.lorrevio.client.v2.view.rateapp.trigger.ChatTrigger;
import ru.lorrevio.client.v2.view.rateapp.trigger.ProfileTrigger;

/**
 * The user actions that may lead to the rate-the-app dialog. Each one is passed to the triggers
 * that count it; a trigger shows the dialog through RateAppManager once its condition is met.
 */
public final class RateAppEvents {

    /**
     * Never instantiated; every method is static.
     */
    private RateAppEvents() {
    }

    public static void onLikePhoto(Activity activity) {
        RateAppManager.get(RateAppManager.RATE_TRIGGER).trigger(activity);
    }

    public static void onMutualLike(Activity activity) {
        RateAppManager.get(RateAppManager.MUTUAL_TRIGGER).trigger(activity);
    }

    /**
     * Gifts sent from a chat and from a profile both go to GIFT_TRIGGER, so the two reach the same
     * trigger.
     */
    public static void onGiftFromChat(Activity activity) {
        RateAppManager.get(RateAppManager.GIFT_TRIGGER).trigger(activity);
    }

    public static void onGiftFromProfile(Activity activity) {
        RateAppManager.get(RateAppManager.GIFT_TRIGGER).trigger(activity);
    }

    public static void onAddContactToFavoriteFromChat(Activity activity) {
        RateAppManager.get(RateAppManager.FAVORITES_CHAT_TRIGGER).trigger(activity);
    }

    /**
     * PROFILE_TRIGGER must map to a ProfileTrigger, or the cast throws ClassCastException; the
     * chat and last-message casts below carry the same rule.
     */
    public static void onOpenProfileFromEncounters(Activity activity) {
        ((ProfileTrigger) RateAppManager.get(RateAppManager.PROFILE_TRIGGER)).onOpenProfileFromRate(activity);
    }

    public static void onMessageSent(Activity activity) {
        ((ProfileTrigger) RateAppManager.get(RateAppManager.PROFILE_TRIGGER)).onMessageSent(activity);
    }

    /**
     * The loaded messages go to the chat trigger, while newly loaded ones go to the last-message
     * trigger through onChatLoadedNewMessages.
     */
    public static void onChatLoaded(Activity activity, List<IMessage> messages) {
        ((ChatTrigger) RateAppManager.get(RateAppManager.CHAT_TRIGGER)).onChatLoaded(activity, messages);
    }

    public static void onChatLoadedNewMessages(Activity activity, List<IMessage> messages) {
        ((ChatLastMessageTrigger) RateAppManager.get(RateAppManager.CHAT_LAST_MESSAGE_TRIGGER)).onNewMessages(activity, messages);
    }

    public static void onReceivedNewMessageForCurrentChat(Activity activity) {
        ((ChatTrigger) RateAppManager.get(RateAppManager.CHAT_TRIGGER)).onReceivedNewMessageForCurrentChat(activity);
    }

    /**
     * Tells the chat, profile and last-message triggers in that order, each with the same
     * activity.
     */
    public static void onChatClose(Activity activity) {
        ((ChatTrigger) RateAppManager.get(RateAppManager.CHAT_TRIGGER)).onCloseChat(activity);
        ((ProfileTrigger) RateAppManager.get(RateAppManager.PROFILE_TRIGGER)).onCloseChat(activity);
        ((ChatLastMessageTrigger) RateAppManager.get(RateAppManager.CHAT_LAST_MESSAGE_TRIGGER)).onChatClose(activity);
    }
}
