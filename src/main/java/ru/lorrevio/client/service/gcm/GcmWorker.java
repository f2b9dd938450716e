package ru.lorrevio.client.service.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.gcm.SubscriptionType;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.chat.ChatActivity;
import ru.lorrevio.client.v2.view.chat.ChatFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivityMediator;

/**
 * Handles the data of one push that {@link FcmMessageService} received: an open chat gets the
 * message pushes itself, open visitors screens are told to reload, the rest is shown as a
 * notification.
 */
public class GcmWorker extends Worker {

    private static final String TAG = "GcmWorker";

    /**
     * Local broadcast action that the vivacity screen reloads its visitors on.
     */
    private static final String ACTION_EXTERNAL_VISIT = "external_visit_action_string";

    @Inject
    IAccountGateway mAccountGateway;

    @Inject
    MambaActivityManager mActivityManager;

    @Inject
    NotificationController mNotificationController;

    public static OneTimeWorkRequest createWork(Map<String, String> pushData) {
        final Data inputData = new Data.Builder()
                .putAll(new HashMap<String, Object>(pushData))
                .build();
        return new OneTimeWorkRequest.Builder(GcmWorker.class)
                .setInputData(inputData)
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        Injector.getAppComponent().inject(this);

        final Bundle pushData = toBundle(getInputData());
        LogHelper.d(TAG, "Push received: " + pushData);

        // A push that arrives after logout belongs to nobody on this device.
        if (!mAccountGateway.hasAuthorizedProfile()) {
            LogHelper.w(TAG, "No authorized profile, push is skipped");
            return Result.SUCCESS;
        }

        final Context context = getApplicationContext();
        SubscriptionType subscriptionType = GcmManager.getSubscriptionTypeByString(pushData.getString("type"));
        if (subscriptionType == null) {
            subscriptionType = SubscriptionType.SUBSCRIPTION_NONE;
        }

        switch (subscriptionType) {
            case SUBSCRIPTION_MESSAGES:
                // The open chat shows its own messages and decides on pushes of other chats.
                if (mActivityManager.isActivityActive(ChatActivity.class.getName())) {
                    sendLocalBroadcast(context, ChatFragmentMediator.ACTION_UPDATE_CHAT, pushData);
                    return Result.SUCCESS;
                }
                break;
            case SUBSCRIPTION_VISITORS:
                sendLocalBroadcast(context, VisitorsActivityMediator.ACTION_UPDATE_VISITOR, pushData);
                sendLocalBroadcast(context, ACTION_EXTERNAL_VISIT, pushData);
                break;
            default:
                break;
        }

        mNotificationController.showPushNotification(context, pushData, subscriptionType.getValue());
        return Result.SUCCESS;
    }

    private void sendLocalBroadcast(Context context, String action, Bundle pushData) {
        final Intent intent = new Intent(action);
        intent.putExtras(pushData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Push values are strings; they are put into the bundle as such, the way the notification
     * code reads them.
     */
    private static Bundle toBundle(Data data) {
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : data.getKeyValueMap().entrySet()) {
            final Object value = entry.getValue();
            bundle.putString(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return bundle;
    }
}
