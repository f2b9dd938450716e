/*
 * Resets the repeating reminder alarm on every startup. It builds a broadcast PendingIntent aimed
 * at the local notification receiver and cancels any alarm set for it. A new repeating alarm is
 * scheduled only if ReminderUtils says a reminder is due. Completion is reported right after,
 * whether or not an alarm was set.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.lorrevio.client.receiver.LocalNotificationReceiver;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.ReminderUtils;

public class ReminderNotificationInitCommand extends ActivityInitCommand {

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    /**
     * This field is assigned only in doExecute. scheduleReminder reads it, so scheduleReminder
     * must not run before doExecute.
     */
    private AlarmManager alarmManager;

    public ReminderNotificationInitCommand(@NonNull Activity activity) {
        super(activity);
        Injector.getInitializationComponent(activity).inject(this);
    }

    /**
     * Schedules a repeating reminder notification if a reminder should be shown.
     */
    @Override
    protected void doExecute() {
        PendingIntent reminderIntent = createReminderIntent(getActivity());
        alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // cancel previously scheduled repeated notification if any
        alarmManager.cancel(reminderIntent);

        // The cancel runs before this check, so when no reminder is due, the earlier alarm is
        // removed and none replaces it.
        if (ReminderUtils.getInstance().shouldRemind(sessionSettingsGateway)) {
            scheduleReminder(reminderIntent);
        }
        notifyOnFinish();
    }

    private PendingIntent createReminderIntent(Context context) {
        final Intent firstNotificationIntent = new Intent(context,
                LocalNotificationReceiver.class);
        // The extra tells the receiver that this broadcast is a reminder.
        firstNotificationIntent.putExtra("notification", "reminder");

        // Request code 0 together with FLAG_CANCEL_CURRENT means any existing PendingIntent for
        // this intent is cancelled and a new one is returned on each call.
        return PendingIntent.getBroadcast(
                context,
                0/*requestCode*/,
                firstNotificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );
    }

    private void scheduleReminder(PendingIntent reminderIntent) {
        // The delay is converted from seconds to milliseconds and used for both the first trigger
        // and the repeat interval. For example, 3600 seconds gives 3,600,000 ms: the first alarm
        // fires one hour from now and then repeats hourly on the wall clock, waking the device.
        long delayMs = ReminderUtils.getInstance().getRemindDelaySeconds() * 1000;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delayMs, delayMs, reminderIntent);
    }
}
