/*
 * Mediator for the subscription screen whose lifecycle hooks are empty; its only action,
 * onExitRequest, sends a navigation notification with the push-settings and close event constants.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class NotificationSubscriptionsActivityMediator extends
        ActivityMediator<NotificationSubscriptionsActivity> {

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    public void onExitRequest() {
        notifyNavigation(EventConfig.PUSH_SETTINGS, EventConfig.CLOSE);
    }
}
