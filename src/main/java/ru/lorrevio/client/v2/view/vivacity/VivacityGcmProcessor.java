package ru.lorrevio.client.v2.view.vivacity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import ru.lorrevio.client.gcm.SubscriptionType;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivityMediator;

/**
 * While the activity feed is shown, new visits appear in it, so the push notification about
 * visitors is taken away: when the screen starts and whenever a visitors push arrives.
 */
class VivacityGcmProcessor {

    private static final String TAG = "VivacityGcmProcessor";

    private final Context context;

    private final BroadcastReceiver visitorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.d(TAG, "Visitors push received while the feed is shown");
            cancelVisitorsNotification();
        }
    };

    VivacityGcmProcessor(Context context) {
        this.context = context.getApplicationContext();
    }

    void start() {
        cancelVisitorsNotification();
        LocalBroadcastManager.getInstance(context).registerReceiver(visitorReceiver, VisitorsActivityMediator.GCM_FILTER);
    }

    void stop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(visitorReceiver);
    }

    private void cancelVisitorsNotification() {
        // Pushes are posted with the package name as tag and the subscription value as id.
        NotificationManagerCompat.from(context).cancel(context.getPackageName(),
                SubscriptionType.SUBSCRIPTION_VISITORS.getValue());
    }
}
