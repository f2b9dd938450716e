package ru.lorrevio.client.android.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.R;
import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.gcm.SubscriptionType;
import ru.lorrevio.client.service.SocialPhotosStatusNotificationCallee;
import ru.lorrevio.client.util.ImageUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamActivity;

/**
 * Shows, updates and clears the app's notifications: pushes, the local reminder and photo upload
 * progress. Pushes and the reminder are posted with the package name as tag, so clearing one needs
 * the same tag and id.
 */
@Singleton
public class NotificationController {

    private static final String TAG = "NotificationController";

    /**
     * Main push types are shown at most once in this many milliseconds.
     */
    private static final long MAIN_PUSH_TIMEOUT_MILLIS = 10000L;

    private static final int REMINDER_NOTIFICATION_ID = 100500;

    private static final int START_PHOTO_UPLOAD_NOTIFICATION_ID = 100502;

    private final NotificationChannelsController channelsController;
    private final MambaActivityManager activityManager;
    private final NotificationIntentFactory intentFactory;
    private final NotificationBuilderFactory builderFactory;
    private final MambaNetworkCallsManager networkCallsManager;
    private final NotificationManagerCompat notificationManager;
    private final ISessionSettingsGateway sessionSettingsGateway;
    private final NotificationResourcesProvider resourcesProvider;
    private final String packageName;

    @Inject
    public NotificationController(NotificationChannelsController channelsController,
                                  MambaActivityManager activityManager,
                                  NotificationIntentFactory intentFactory,
                                  NotificationBuilderFactory builderFactory,
                                  MambaNetworkCallsManager networkCallsManager,
                                  NotificationManagerCompat notificationManager,
                                  ISessionSettingsGateway sessionSettingsGateway,
                                  NotificationResourcesProvider resourcesProvider,
                                  String packageName) {
        this.channelsController = channelsController;
        this.activityManager = activityManager;
        this.intentFactory = intentFactory;
        this.builderFactory = builderFactory;
        this.networkCallsManager = networkCallsManager;
        this.notificationManager = notificationManager;
        this.sessionSettingsGateway = sessionSettingsGateway;
        this.resourcesProvider = resourcesProvider;
        this.packageName = packageName;
    }

    /**
     * Shows a push in the status bar.
     *
     * @param context        context.
     * @param pushData       the data that came with the push.
     * @param subscriptionId the subscription of the push: it picks the channel and is the id and
     *                       group of the notification, so a newer push of a type replaces the older.
     */
    public void showPushNotification(Context context, Bundle pushData, long subscriptionId) {
        if (pushData == null) {
            LogHelper.w(TAG, "Push data is null");
            return;
        }
        if (Boolean.parseBoolean(pushData.getString("silent"))) {
            LogHelper.v(TAG, "Silent push is not shown");
            return;
        }
        final String text = pushData.getString("message");
        if (TextUtils.isEmpty(text)) {
            LogHelper.w(TAG, "Do not show notification - Message text field is empty");
            return;
        }
        // A null intent means the target screen is already on top.
        final Intent notificationIntent = intentFactory.buildNotificationIntent(context, pushData);
        if (notificationIntent == null) {
            LogHelper.w(TAG, "Notification intent is null");
            return;
        }

        final long when = System.currentTimeMillis();
        final SubscriptionType subscriptionType = GcmManager.getSubscriptionTypeByString(pushData.getString("type"));
        if (SubscriptionType.isInMainPushType(subscriptionType)
                && sessionSettingsGateway.getLastNotificationTime() + MAIN_PUSH_TIMEOUT_MILLIS > when) {
            LogHelper.w(TAG, "Do not show notification - timeout not yet passed");
            return;
        }
        sessionSettingsGateway.setLastNotificationTime(when);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(notificationIntent.getComponent());
        stackBuilder.addNextIntent(notificationIntent);
        // Each push gets its own request code, so its extras are not overwritten by a later one.
        final PendingIntent contentIntent = stackBuilder.getPendingIntent((int) when,
                PendingIntent.FLAG_UPDATE_CURRENT);

        final int notificationId = (int) subscriptionId;
        final String channelId = channelsController.getChannelIdForPushBySubscriptionId(subscriptionId);
        final NotificationCompat.Builder builder = builderFactory.createNewBuilder(channelId)
                .setSmallIcon(R.drawable.ic_push)
                .setTicker(text)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentTitle(resourcesProvider.getString(R.string.app_name))
                .setContentText(text)
                .setGroup(String.valueOf(notificationId))
                .setGroupSummary(true)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setLights(0, 0, 0);

        final String unreadCountStr = pushData.getString("unreadCount");
        if (!TextUtils.isEmpty(unreadCountStr)) {
            final int unreadCount = Integer.parseInt(unreadCountStr);
            if (unreadCount > 1) {
                builder.setNumber(unreadCount);
            }
        }
        // No sound or vibration while the user broadcasts a stream.
        if (!activityManager.isActivityActive(BroadcastStreamActivity.class.getName())) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }

        final String photoUrl = pushData.getString("sender_photo");
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The sender photo is loaded off the main thread; the notification is posted after it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(photoUrl)) {
                    builder.setLargeIcon(ImageUtils.getBitmapUserIcon(appContext, photoUrl, true))
                            .setColor(resourcesProvider.getColor(R.color.splash_bg));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notificationManager.notify(packageName, notificationId, builder.build());
                    }
                });
            }
        }).start();
    }

    /**
     * Removes the shown push of new messages.
     */
    public void clearMessageNotification() {
        notificationManager.cancel(packageName, SubscriptionType.SUBSCRIPTION_MESSAGES.getValue());
    }

    /**
     * Reports a tap on a push (the intent the push opened) to the server.
     */
    public void checkNotificationTap(Intent notificationIntent) {
        if (notificationIntent == null) {
            return;
        }
        final String pushStatData = notificationIntent.getStringExtra("pushStatData");
        if (pushStatData == null) {
            return;
        }
        // The data is sent once: a later pass of the same intent finds nothing.
        notificationIntent.removeExtra("pushStatData");
        networkCallsManager.sendPushOpen(pushStatData, new ApiResponseCallback<RetrofitResponseApi6>() {
            @Override
            public void onApiResponse(RetrofitResponseApi6 response) {
                LogHelper.d(TAG, "Notification tap action was sent to server. Push stat data = " + pushStatData);
            }

            @Override
            public void onError(ApiError error) {
                LogHelper.e(TAG, "Error sending notification tap action to server");
            }
        });
    }

    /**
     * Shows the local reminder that leads to search, and marks the reminder as processed.
     */
    public void showReminderNotification(Context context) {
        final Intent intent = intentFactory.createReminderSearchIntent(context);
        if (intent == null) {
            LogHelper.d(TAG, "Search is on the screen, reminder is not shown");
            return;
        }
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        final String title = resourcesProvider.getString(R.string.app_name);
        final String text = resourcesProvider.getString(R.string.notification_reminder_message);

        channelsController.initReminderChannel();
        final NotificationCompat.Builder builder = builderFactory.createNewBuilder(channelsController.getReminderChannelId())
                .setSmallIcon(R.drawable.ic_push)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        notificationManager.notify(packageName, REMINDER_NOTIFICATION_ID, builder.build());
        sessionSettingsGateway.setReminderNotificationWasProcessed(true);
    }

    /**
     * Shows that a photo upload has started or failed.
     *
     * @param title     the text of the notification.
     * @param photoPath the local file of the photo for the large icon, or null for the app icon.
     */
    public void showStartPhotoUploadNotification(Context context, String title, String photoPath) {
        final NotificationCompat.Builder builder = builderFactory.createNewBuilder(channelsController.getUploadPhotoChannelId())
                .setSmallIcon(R.drawable.ic_push)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(title)
                .setDefaults(0)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));

        if (!TextUtils.isEmpty(photoPath)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The photo is only a small icon, so a reduced copy is decoded.
            options.inSampleSize = 8;
            builder.setLargeIcon(BitmapFactory.decodeFile(photoPath, options));
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push));
        }

        // The upload progress notification has the same id, so it takes this one's place.
        notificationManager.notify(START_PHOTO_UPLOAD_NOTIFICATION_ID, builder.build());
    }

    public PhotoUploadNotification createPhotoUploadNotification(int recipientId) {
        return new PhotoUploadNotification(intentFactory, builderFactory, channelsController, recipientId,
                notificationManager, resourcesProvider);
    }

    public SocialPhotoUploadNotification createSocialPhotoUploadNotification(SocialPhotosStatusNotificationCallee callee) {
        return new SocialPhotoUploadNotification(intentFactory, builderFactory, channelsController, callee,
                notificationManager, resourcesProvider);
    }
}
