/*
 * Handles local broadcasts whose "notification" extra names their kind; only the "reminder" kind
 * does anything. For that kind, the receiver injects its dependencies and asks ReminderUtils
 * whether a reminder is due from the session settings. If it is, NotificationController shows the
 * reminder.
 */
package ru.lorrevio.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.ReminderUtils;

public class LocalNotificationReceiver extends BroadcastReceiver {
    public static final String NOTIFICATION_TYPE = "notification";

    public static final String REMINDER = "reminder";

    @Inject
    NotificationController notificationController;

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    private final String logTag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String type = intent.getStringExtra(NOTIFICATION_TYPE);

        if (type == null) {
            LogHelper.d(logTag, "Notification type: null");
            return;
        }

        LogHelper.d(logTag, "Notification type: " + type);

        if (type.equals(REMINDER)) {
            showReminder(context);
        }
    }

    private void showReminder(Context context) {
        // Injection happens here rather than in onReceive, so both injected fields stay null for
        // any other notification type. It must run before sessionSettingsGateway is read below.
        Injector.getAppComponent().inject(this);
        LogHelper.d(logTag, "Show reminder");

        final boolean shouldRemind = ReminderUtils.getInstance().shouldRemind(sessionSettingsGateway);
        if(!shouldRemind) {
            return;
        }

        notificationController.showReminderNotification(context);
    }
}
