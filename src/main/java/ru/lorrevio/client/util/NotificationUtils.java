/*
 * Builds and posts the app's status-bar notifications and decides which screen opens when one is
 * tapped. Incoming push data goes through `showNotification`, which filters silent or throttled
 * pushes. It then picks a target intent, either from the `navigate_to_screen` field or from the
 * subscription type, and wraps it in a splash proxy intent. A background runnable attaches the
 * sender photo before posting on the main thread. Every notification uses the package name as its
 * tag, and the message, photo-upload and reminder notifications share id 0, so each replaces the
 * others. Most target builders return null when their screen is already on top of the task, which
 * suppresses the notification.
 */
package ru.lorrevio.client.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.gcm.SubscriptionType;
import ru.lorrevio.client.model.push.PushMessage;
import ru.lorrevio.client.model.push.PushMessageArray;
import ru.lorrevio.client.model.push.PushNavigation;
import ru.lorrevio.client.ui.activity.NotificationsFeedActivity;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.RetrofitResponseApi6;
import ru.lorrevio.client.v2.view.contacts.ContactsActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStub;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamActivity;
import ru.lorrevio.client.v2.view.stream.view.ViewStreamActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivity;

public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    @Retention(RetentionPolicy.SOURCE)
    @interface NotificationType {}

    /**
     * Posts a chat-message summary under tag = package name and id 0, so a newer message summary
     * replaces the older one. Nothing is posted when the `pushSetting` preference is off.
     */
    public static void showMessageNotification(Context context, PushMessageArray msg) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // The three preferences default to true, so a fresh install with no stored settings shows
        // notifications with sound and vibration.
        final boolean pushEnabled = p.getBoolean("pushSetting", true);

        if (!pushEnabled) {
            LogHelper.v(TAG, "showNotification(). Do not show notification - Push disabled");
            return;
        }
        final boolean sound = p.getBoolean("soundSetting", true);
        final boolean vibro = p.getBoolean("vibroSetting", true);

        final String pushType = msg.type;

        final Notification notification = createMessageBuilder(context, msg).build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Defaults are set on the built Notification rather than on the builder. With sound on and
        // vibration off, this yields `DEFAULT_SOUND | 0 = DEFAULT_SOUND`; with both off it is 0, a
        // silent notification.
        notification.defaults = ((sound ? Notification.DEFAULT_SOUND : 0)
                | (vibro ? Notification.DEFAULT_VIBRATE : 0));

        final String appPackage = context.getPackageName();
        notificationManager.notify(appPackage, 0, notification);
    }

    /**
     * Создаёт уведомление о загрузке фото пользователя.
     *
     * @param context context приложения.
     * @param title заголовок уведомления.
     * @param avatarUrl url аватара.
     */
    public static void showPhotoUploadNotification(Context context, String title, String avatarUrl) {
        // Picks the large icon from the avatar URL when one is given, otherwise from the `ic_push`
        // resource. It then builds and posts under the same package tag and id 0 as the other
        // fixed-id notifications.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        final Resources resources = context.getResources();

        if (!TextUtils.isEmpty(avatarUrl)){
            // Glide loads the avatar scaled to 32x32 into an inline Target whose lifecycle methods
            // are empty. Only the failure and ready callbacks touch the shared builder.
            Glide.with(context)
                    .load(avatarUrl)
                    .override(32, 32)
                    .into(new Target() {
                @Override
                public void setRequest(Request request) {}
                @Override
                public Request getRequest() {return null;}
                @Override
                public void getSize(SizeReadyCallback cb) {}
                @Override
                public void onStop() {}
                @Override
                public void onStart() {}
                @Override
                public void onDestroy() {}
                @Override
                public void onLoadStarted(Drawable placeholder) {}
                // A failed avatar load falls back to the same `ic_push` bitmap used when no URL is
                // given.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    builder.setLargeIcon(
                            BitmapFactory.decodeResource(resources, R.drawable.ic_push));
                }
                @Override
                public void onResourceReady(Object resource, GlideAnimation anim) {
                    setLargeIconFromDrawable((GlideDrawable) resource, anim);
                }
                // Uses the drawable's bitmap directly when it is a BitmapDrawable. Any other
                // drawable is first rendered onto a canvas so that `setLargeIcon` receives a
                // Bitmap.
                public void setLargeIconFromDrawable(GlideDrawable resource,
                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                    Drawable drawable = resource.getCurrent();
                    if (drawable instanceof BitmapDrawable) {
                        builder.setLargeIcon(((BitmapDrawable) drawable).getBitmap());
                    } else {
                        // The bitmap takes the drawable's intrinsic size, and `setBounds`
                        // stretches the drawable over the whole canvas so the full image is drawn.
                        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        builder.setLargeIcon(bitmap);
                    }
                }
                @Override
                public void onLoadCleared(Drawable placeholder) {}

            });
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_push));
        }

        builder.setSmallIcon(R.drawable.ic_push);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(title);
        builder.setStyle(new NotificationCompat.InboxStyle());
        // The content intent wraps an empty Intent with `FLAG_ONE_SHOT`, so the pending intent can
        // be sent at most once.
        builder.setContentIntent(PendingIntent.getActivity(context, 0,
                new Intent(), PendingIntent.FLAG_ONE_SHOT));

        final Notification notification = builder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Zero defaults mean this notification plays no default sound or vibration.
        notification.defaults = 0;

        final String appPackage = context.getPackageName();
        notificationManager.notify(appPackage, 0, notification);
    }

    /**
     * Builds the message notification body from the batch. More than one message produces an inbox
     * style with one bold-sender line each and a comma-joined sender list as text. Otherwise the
     * first message's sender and text are used with a big-text style. The content info shows
     * `msg.newCount`.
     */
    private static NotificationCompat.Builder createMessageBuilder(Context context, PushMessageArray msg) {
        final int notificationsCount = msg.messageList.size();

        // A null Bundle makes the chat builder skip the user id and go to the contacts target.
        // That target is itself null when contacts is already on top, hence the empty-Intent
        // fallback below.
        final Intent chatIntent = buildChatNotificationIntent(context, null);

        // `FLAG_UPDATE_CURRENT` with request code 0 means each new message notification updates
        // the extras of the same pending intent rather than creating another.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                chatIntent != null ? chatIntent : new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                        .setContentIntent(contentIntent)
                                        .setContentInfo(String.valueOf(msg.newCount))
                                        .setLargeIcon(ImageUtils.getBitmapUserIcon(context, msg.photoUrl, true))
                                        .setSmallIcon(R.drawable.ic_appmenu_userpic)
                                        .setAutoCancel(true);

        final StringBuilder textBuilder = new StringBuilder();

        if (notificationsCount > 1) {
            builder.setContentTitle(msg.header);
            final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();

            for (PushMessage pushMessage : msg.messageList) {
                final String name = pushMessage.senderName;
                textBuilder.append(name);
                textBuilder.append(", ");
                // Sender name and message are placed inside HTML markup, and `Html.fromHtml` turns
                // the `<b>` tag into bold styling for the sender on each inbox line.
                style.addLine(Html.fromHtml("<b>" + name + "</b> " + pushMessage.senderMessage));
            }

            final int builderLength = textBuilder.length();
            // Removes only the last comma. For senders Ann and Bob the text is "Ann, Bob, "
            // (length 10); `delete(8, 9)` drops the comma at index 8, leaving "Ann, Bob " with its
            // trailing space.
            textBuilder.delete(builderLength - 2, builderLength - 1);
            builder.setContentText(textBuilder.toString());
            builder.setStyle(style);
        }
        else {
            // This branch reads element 0, so it relies on the batch holding at least one message.
            final PushMessage pushMessage = msg.messageList.get(0);
            builder.setContentTitle(pushMessage.senderName);
            final String message = pushMessage.senderMessage;
            builder.setContentText(message);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }

        return builder;
    }

    /**
     * Posts a reminder that opens search through the splash proxy, using the package tag and id 0
     * like the message and photo-upload notifications.
     */
    public static void showReminderNotification(Context context) {
        final Intent notificationIntent = buildReminderIntent(context);
        // Null means search is already on the screen, and then no reminder is shown.
        if (notificationIntent == null) {
            return;
        }
        // `FLAG_ONE_SHOT` lets the reminder's pending intent fire only once.
        final PendingIntent stackPendingIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        final String title = context.getString(R.string.app_name);
        final String text = context.getString(R.string.notification_reminder_message);

        // Marked as a group summary with a big-text style, so the full reminder text is shown when
        // the notification is expanded.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_push)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentText(text)
                .setGroupSummary(true)
                .setContentTitle(title)
                .setContentIntent(stackPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        final String appPackage = context.getPackageName();
        notificationManager.notify(appPackage, 0, builder.build());
    }

    /**
     * Показ пуш уведомления в шторке.
     * @param context контекст.
     * @param pushData список параметров, полученных с пушем.
     * @param notificationId идентификатор уведомления.
     */
    public static void showNotification(Context context, Bundle pushData, int notificationId) {
        // Runs the full push pipeline with early exits. The order is: silent flag, target intent,
        // message text, then the 10-second throttle for main push types. Only after those does it
        // record the time, build a back-stack pending intent, set count, sound and lights, and
        // hand off to a background thread for the icon.
        if (!isNotificationAllowed(pushData)) {
            LogHelper.v(TAG, "Show notification settings are disabled by user");
            return;
        }
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // A null target means either no screen matched the push, or the matching screen is already
        // in front; in both cases nothing is shown.
        final Intent notificationIntent = buildNotificationIntent(context, pushData);
        if (notificationIntent == null) {
            LogHelper.w(TAG, "Notification intent is null");
            return;
        }

        // The returned intent is the splash proxy, so these extras ride on the proxy.
        // `checkNotificationTap` later reads `pushStatData` back from the tapped intent.
        final Intent stackStartingIntent = addBundleExtras(notificationIntent, pushData);

        final String text = pushData.getString("message");
        if (TextUtils.isEmpty(text)) {
            LogHelper.w(TAG, "showNotification(). Do not show notification - Message text field is empty");
            return;
        }
        final String photoUrl = pushData.getString("sender_photo");

        final long when = System.currentTimeMillis();
        final SubscriptionType subscriptionType = getSubscriptionType(pushData);
        final ISessionSettingsGateway settingsGateway = Injector.getAppComponent().getSessionSettingsGateway();

        if (SubscriptionType.isInMainPushType(subscriptionType)) {
            final long lastPushTimeMills = settingsGateway.getLastNotificationTime();
            // не чаще одного уведомления в 10 секунд
            final long notificationTime = lastPushTimeMills + 10000L;
            // Main push types are throttled against the stored last time. With the last push at 1
            // 000 000 ms and now at 1 005 000 ms, 1 010 000 > 1 005 000, so this push is dropped.
            if (notificationTime > when) {
                LogHelper.w(TAG, "showNotification(). Do not show notification - timeout not yet passed");
                return;
            }
        }
        // The time is stored for every push that reaches this point, including non-main types.
        // Such a push therefore also delays a following main-type push by 10 seconds.
        settingsGateway.setLastNotificationTime(when);

        final NotificationCompat.Builder builder;
        final String appName = context.getString(R.string.app_name);

        // `TaskStackBuilder` first adds the parent activities declared for the proxy's component,
        // then the proxy itself, so Back leads through those parents.
        stackBuilder.addParentStack(stackStartingIntent.getComponent());
        stackBuilder.addNextIntent(stackStartingIntent);
        // The current time cast to int keeps only its low 32 bits. This still gives each
        // notification a different request code, so `FLAG_UPDATE_CURRENT` does not overwrite the
        // extras of an earlier notification's pending intent.
        final int uniqueRequestCode = (int) System.currentTimeMillis();
        final PendingIntent stackPendingIntent = stackBuilder.getPendingIntent(uniqueRequestCode
                , PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_push)
                .setTicker(text)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentTitle(appName)
                .setContentText(text)
                .setGroup(String.valueOf(notificationId))
                .setGroupSummary(true)
                .setContentIntent(stackPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        // A count string such as "3" shows the number 3 on the notification; "1", "0" or a missing
        // field shows no number.
        final String unreadCountStr = pushData.getString("unreadCount");

        if(!TextUtils.isEmpty(unreadCountStr)) {
            int unreadCount = Integer.parseInt(unreadCountStr);
            if (unreadCount > 1) {
                builder.setNumber(unreadCount);
            }
        }

        // Sound and vibration are skipped while the broadcast-stream screen is on top of the task.
        if (!isActivityActive(context, BroadcastStreamActivity.class.getName())) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        // Sets the LED colour and its on/off times all to 0.
        builder.setLights(0, 0, 0);
        // The builder is passed to the runnable, which finishes it and posts under this
        // `notificationId` with the package tag. `clearGroupNotification` cancels the same tag/id
        // pair.
        new Thread(new LoadNotificationIcon(context, photoUrl, builder, notificationId)).start();
    }

    /**
     * Returns true when the app's package is found among foreground packages. A
     * NullPointerException from either lookup makes it return false.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            final List<String> runningPackages;
            // API 21 and above uses running processes at foreground importance; older releases use
            // the package of the top activity of the most recent task.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                runningPackages = getRunningAppPackages(context);
            } else {
                runningPackages = getRunningTaskPackages(context);
            }
            return runningPackages.contains(context.getPackageName());
        } catch (NullPointerException e) {
            LogHelper.e(TAG, "Cannot check if app in foreground");
            return false;
        }
    }

    /**
     * Asks for at most one task, so the result holds zero or one package: that of the most recent
     * task's top activity.
     */
    private static List<String> getRunningTaskPackages(Context context) {
        final List<String> packages = new ArrayList<>();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if(runningTasks.size() > 0) {
            packages.add(runningTasks.get(0).topActivity.getPackageName());
        }
        return packages;
    }

    /**
     * Collects every package of each process whose importance is exactly `IMPORTANCE_FOREGROUND`.
     * A process can carry several packages, so all of them are added.
     */
    private static List<String> getRunningAppPackages(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<String> packages = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                packages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return packages;
    }


    /**
     * Cancels every notification the app has posted, whatever its tag or id.
     */
    public static void clearAllNotification(Context context) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancelAll();
    }

    /**
     * Cancels only the notification with the package-name tag and this id, which is the pair
     * `showNotification` posts under.
     */
    public static void clearGroupNotification(Context appContext, int groupId) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
        manager.cancel(appContext.getPackageName(), groupId);
    }

    /**
     * Добавление необходимых параметров из пуша к интенту для обработки нажатия на пуш в шторке.
     * @param intent текущий интент пуша.
     * @param pushData набор данных, полученных с пушем.
     * @return Тот же интент с добавленными параметрами.
     */
    private static Intent addBundleExtras(Intent intent, Bundle pushData) {
        // `getString` returns null for absent keys, so a missing field is stored as a null extra
        // rather than skipped.
        intent.putExtra("type", pushData.getString("type"));
        intent.putExtra("recipientId", pushData.getString("recipientId"));
        intent.putExtra("pushStatData", pushData.getString("pushStatData"));
        return intent;
    }

    /**
     * Отправляет информаци о нажатии на пуш на бэкенд.
     * @param notificationIntent интент созданый в результате нажатия на пуш.
     */
    public static void checkNotificationTap(Intent notificationIntent) {
        // Reports a tap on a push notification using the `pushStatData` extra set in
        // `addBundleExtras`. Intents without that extra, such as ordinary launches, send nothing.
        if (notificationIntent == null) {
            return;
        }
        final String pushStatData = notificationIntent.getStringExtra("pushStatData");

        if (pushStatData == null) {
            return;
        }
        // The request is asynchronous; both success and failure are only logged, and there is no
        // retry.
        Injector.getAppComponent().getNetworkManager().sendPushOpen(pushStatData, new ApiResponseCallback<RetrofitResponseApi6>() {
            @Override
            public void onApiResponse(RetrofitResponseApi6 response) {
                logTapSent(response);
            }

            private void logTapSent(RetrofitResponseApi6 response) {
                LogHelper.d(TAG, "Notification tap action was sent to server. Push stat data = " + pushStatData);
            }

            @Override
            public void onError(ApiError error) {
                LogHelper.e(TAG, "Error sending notification tap action to server");
            }
        });
    }

    /**
     * Построение интента перехода по пушу: по полю navigate_to_screen, если оно есть,
     * иначе по типу подписки.
     * @param context контекст.
     * @param pushData набор данных, полученный с пушем.
     * @return Интент перехода или null.
     */
    private static Intent buildNotificationIntent(Context context, Bundle pushData) {
        final Intent resultIntent;
        // The mere presence of the key selects the navigation path. An empty `navigate_to_screen`
        // value makes that path return null, and the subscription type is then not consulted.
        if (pushData.containsKey("navigate_to_screen")) {
            resultIntent = buildNavigationIntent(context, pushData);
        } else {
            resultIntent = buildSubscriptionIntent(context, pushData);
        }
        return resultIntent;
    }

    @SuppressWarnings("incomplete-switch")
    private static Intent buildSubscriptionIntent(Context context, Bundle pushData) {
        final SubscriptionType subscriptionType = getSubscriptionType(pushData);

        final Intent notificationIntent;
        // Campaign pushes open the splash intent directly, without the proxy wrapping or on-screen
        // check used by the other targets. Unlisted types yield null, which cancels the
        // notification.
        switch (subscriptionType) {
            case SUBSCRIPTION_CAMPAIGN:
                notificationIntent = buildSplashIntent(context);
                break;
            case SUBSCRIPTION_VISITORS:
                notificationIntent = buildVivacityIntent(context);
                break;
            case SUBSCRIPTION_MESSAGES:
            case SUBSCRIPTION_GIFTS:
            case SUBSCRIPTION_WINKS:
                notificationIntent = buildChatNotificationIntent(context, pushData);
                break;
            case SUBSCRIPTION_NOTIFICATIONS:
            case SUBSCRIPTION_CONTACT_LIMIT_RESTORED:
                notificationIntent = buildNotificationsFeedIntent(context);
                break;
            default:
                notificationIntent = null;
                break;
        }
        return notificationIntent;
    }

    /**
     * Метод построения интента из поля navigate_to_screen, полученного с пушем.
     * @param context контекст.
     * @return Интент перехода или null.
     */
    @Nullable
    private static Intent buildNavigationIntent(Context context, Bundle pushData) {

        // The empty-string default merges "key absent" and "value empty" into one check below.
        final String pushNavigationString =
                pushData.getString("navigate_to_screen", "");

        if(TextUtils.isEmpty(pushNavigationString)) {
            return null;
        }

        // `PushNavigation` parses the raw string; its type selects the target screen and may also
        // supply an anketa or stream id.
        final PushNavigation pushNavigation = new PushNavigation(pushNavigationString);

        final Intent notificationIntent;

        switch (pushNavigation.getPushNavigationType()) {
            case NAVIGATION_ANKETA:
                final int anketaId = pushNavigation.getAnketaId();
                // A positive anketa id opens that profile in the blue theme. Zero or a negative id
                // opens the violet-themed profile with id 0.
                if (anketaId > 0) {
                    notificationIntent = buildBlueProfileIntent(context, anketaId);
                } else {
                    notificationIntent = buildVioletProfileIntent(context);
                }
                break;
            case NAVIGATION_CHAT:
                notificationIntent = buildChatIntentForUser(context, pushNavigation.getAnketaId());
                break;
            case NAVIGATION_CONTACTS:
                notificationIntent = buildContactsIntent(context);
                break;
            case NAVIGATION_SEARCH:
                notificationIntent = buildSearchIntent(context);
                break;
            case NAVIGATION_SYSTEM_MESSAGES:
                notificationIntent = buildNotificationsFeedIntent(context);
                break;
            case NAVIGATION_ENCOUNTERS:
                notificationIntent = createEncountersIntent(context);
                break;
            case NAVIGATION_VISITORS:
                notificationIntent = buildVivacityIntent(context);
                break;
            case NAVIGATION_STREAM:
                notificationIntent = buildStreamIntent(context, pushNavigation.getStreamId());
                break;
            // The indefinite type is logged as a parse failure and, like unknown types, yields no
            // intent.
            case NAVIGATION_INDEFINITE:
                notificationIntent = null;
                LogHelper.w(TAG, "Error during navigate_to_screen block parsing");
                break;
            default:
                notificationIntent = null;
        }

        return notificationIntent;
    }

    /**
     * Построение интента перехода к чату.
     * @param context контекст.
     * @param pushData набор данных, полученный с пушем.
     * @return Интент перехода в чат, если это возможно, в противном случае - интент перехода к контактам.
     */
    @Nullable
    private static Intent buildChatNotificationIntent(Context context, Bundle pushData) {
        LogHelper.d(TAG, "Build chat notification intent with extra: " + pushData);
        // `Bundle.getInt` yields 0 when the key is absent, and 0 means "no sender". So a push
        // without `userId`, or a null Bundle, routes to the contacts screen instead of a chat.
        int userIdFrom = 0;
        try {
            if (pushData != null) {
                userIdFrom = pushData.getInt("userId");
            }
        } catch(NumberFormatException ex) {
            LogHelper.e(TAG, ex);
        }
        final Intent notificationIntent;
        if (userIdFrom != 0) {
            notificationIntent = buildChatIntentForUser(context, userIdFrom);
        } else {
            notificationIntent = buildContactsIntent(context);
        }
        return notificationIntent;
    }

    /**
     * Создание интента при нажатии на вивасити с режимом для получения корректной навигации.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже вивасити.
     */
    @Nullable
    private static Intent buildVivacityIntent(Context context) {
        if (isActivityActive(context, VivacityActivity.class.getName())) {
            return null;
        }
        // Vivacity is wrapped with `isFirstLevel` false, unlike encounters, search, reminder and
        // contacts, which pass true.
        final Intent baseIntent = MambaNavigationUtils.getVivacityIntentForNotification(context);
        return wrapToSplashIntent(context, baseIntent, false);
    }

    /**
     * Создание интента при нажатии на эвкаунтеры с режимом для получения корректной навигации.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже эвкаунтеры.
     */
    @Nullable
    public static Intent createEncountersIntent(Context context) {
        if (isActivityActive(context, HomeActivity.class.getName())) {
            return null;
        }
        // Encounters share `HomeActivity` with search, so the notification is suppressed whenever
        // `HomeActivity` is on top, whichever of the two it is showing.
        final Intent baseIntent = MambaNavigationUtils.getEncountersIntent(context);
        return wrapToSplashIntent(context, baseIntent, true);
    }

    /**
     * Создание интента при нажатии на уведомлениях с режимом для получения корректной навигации.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже уведомления.
     */
    @Nullable
    private static Intent buildNotificationsFeedIntent(Context context) {
        if (isActivityActive(context, NotificationsFeedActivity.class.getName())) {
            return null;
        }
        final Intent baseIntent = MambaNavigationUtils.getNotificationsIntent(context);
        return wrapToSplashIntent(context, baseIntent, false);
    }

    /**
     * Создание интента при нажатии на поиск с режимом для получения корректной навигации.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже поиск.
     */
    @Nullable
    private static Intent buildSearchIntent(Context context) {
        if (isActivityActive(context, HomeActivity.class.getName())) {
            return null;
        }
        // Search and the reminder both call the search-intent helper with a first flag of true;
        // they differ in the second flag (false here, true for the reminder).
        final Intent baseIntent =
                MambaNavigationUtils.getSearchIntentForNotification(context, true, false);

        return wrapToSplashIntent(context, baseIntent, true);
    }

    /**
     * Создание интента перехода на сплеш.
     * @param context контекст.
     * @return Возвращает интент сплеша.
     */
    @Nullable
    private static Intent buildSplashIntent(Context context) {
        // Used both as the campaign target and as the proxy intent that every other target is
        // wrapped into.
        return MambaNavigationUtils.getSplashIntent(context);
    }

    /**
     * Создание интента при нажатии на напоминание с режимом для получения корректной навигации.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже поиск.
     */
    @Nullable
    private static Intent buildReminderIntent(Context context) {
        if (isActivityActive(context, HomeActivity.class.getName())) {
            return null;
        }
        final Intent baseIntent =
                MambaNavigationUtils.getSearchIntentForNotification(context, true, true);

        return wrapToSplashIntent(context, baseIntent, true);
    }

    /**
     * Создание интента при нажатии на контакты с режимом для получения корректной навигации.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже контакты.
     */
    @Nullable
    private static Intent buildContactsIntent(Context context) {
        if (isActivityActive(context, ContactsActivity.class.getName())) {
            return null;
        }
        final Intent baseIntent = MambaNavigationUtils.getContactsIntentForNotification(context);
        return wrapToSplashIntent(context, baseIntent, true);
    }

    /**
     * Создание интента открытия чата.
     * @param context контекст.
     * @param userId id пользователя, с которым открывается чат.
     * @return Возвращает интент со всеми модификаторами.
     */
    @Nullable
    private static Intent buildChatIntentForUser(Context context, int userId) {
        // Unlike the other targets, chat has no on-screen check, so a chat notification is built
        // even when a chat is already open.
        final Intent baseIntent = MambaNavigationUtils.getChatIntent(context, userId, ThemeUtility.THEME_BLUE);
        return wrapToSplashIntent(context, baseIntent, false);
    }

    /**
     * Создание интента перехода на анкету с синей темой оформления.
     * @param context контекст.
     * @param anketaId id анкеты.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже анкета.
     */
    @Nullable
    private static Intent buildBlueProfileIntent(Context context, int anketaId) {
        if (isActivityActive(context, ProfileActivityStub.class.getName())) {
            return null;
        }
        // Passes the anketa id with a trailing 0; the violet variant passes 0 for both.
        final Intent baseIntent =
                MambaNavigationUtils.getAlienProfileIntent(context, R.style.Mamba_Profile_Blue, anketaId, 0);
        return wrapToSplashIntent(context, baseIntent, false);
    }

    /**
     * Создание интента перехода на анкету с фиолетовой темой оформления.
     * @param context контекст.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже анкета.
     */
    @Nullable
    private static Intent buildVioletProfileIntent(Context context) {
        if (isActivityActive(context, ProfileActivityStub.class.getName())) {
            return null;
        }
        final Intent baseIntent =
                MambaNavigationUtils.getAlienProfileIntent(context, R.style.Mamba_Profile_Violet, 0, 0);
        return wrapToSplashIntent(context, baseIntent, false);
    }

    /**
     * Создание интента перехода на конкретную трансляцию стрима.
     * @param context контекст.
     * @param streamId id трансляции.
     * @return Возвращает интент со всеми модификаторами или null, если на экране уже просмотр трансляции.
     */
    private static Intent buildStreamIntent(Context context, int streamId) {
        if (isActivityActive(context, ViewStreamActivity.class.getName())) {
            return null;
        }
        final Intent baseIntent = MambaNavigationUtils.getViewStreamIntent(context, streamId);
        return wrapToSplashIntent(context, baseIntent, false);
    }

    /**
     * Compares the class name of the top activity of the most recent task with the given name,
     * ignoring case. It is false when no task is returned, and many intent builders use it to
     * suppress a notification for a screen already in front.
     */
    public static boolean isActivityActive(Context context, String activityName) {
        boolean result;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, so only the foremost task's top activity is compared.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if(runningTaskInfo.size() > 0) {
            final String currentActivityName =
                    runningTaskInfo.get(0).topActivity.getClassName();
            
            LogHelper.d(TAG, "CURRENT Activity ::" + currentActivityName);
            result = currentActivityName.equalsIgnoreCase(activityName);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Finishes and posts a notification from `showNotification` off the calling thread. It sets
     * the large icon (and on API 21+ an accent colour) from the sender photo, then posts the
     * result to the main looper. The builder is handed over and touched by this runnable only
     * after `showNotification` returns.
     */
    private static class LoadNotificationIcon implements Runnable {

        private Context appContext;

        private String photoUrl;

        private NotificationCompat.Builder builder;

        private int notificationId;

        /**
         * Bound to the main looper in the constructor, so the final notify runs on the UI thread
         * whichever thread created or runs this object.
         */
        private Handler mainHandler;

        LoadNotificationIcon(Context applicationContext, String photoUrl, NotificationCompat.Builder notificationBuilder, int notificationId) {
            mainHandler = new Handler(Looper.getMainLooper());
            this.photoUrl = photoUrl;
            appContext = applicationContext;
            builder = notificationBuilder;
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(photoUrl)) {
                // Below API 21 the icon helper is called with false; from API 21 it is called with
                // true, and the `splash_bg` colour is set as the accent.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    builder.setLargeIcon(ImageUtils.getBitmapUserIcon(appContext, photoUrl, false));
                } else {
                    builder.setLargeIcon(ImageUtils.getBitmapUserIcon(appContext, photoUrl, true))
                            .setColor(appContext.getResources().getColor(R.color.splash_bg));
                }
            } else {
                LogHelper.w(TAG, "showNotification(). Notification is not personalized - User photo field is empty");
            }
            // Posting is deferred to the main thread after the icon work, so the notification
            // appears once, with its icon, rather than first without it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
                    final String appPackage = appContext.getPackageName();
                    notificationManager.notify(appPackage, notificationId, builder.build());
                }
            });
        }
    }

    /**
     * Only an explicit `"silent"` value that `Boolean.parseBoolean` reads as true (for example
     * "true" or "TRUE") blocks the notification. A null bundle, a missing key or any other value,
     * such as "yes", lets it through.
     */
    private static boolean isNotificationAllowed(Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        if (bundle.containsKey("silent")) {
            final boolean isSilent = Boolean.parseBoolean(bundle.getString("silent"));
            return !isSilent;
        }
        return true;
    }


    /**
     * Получение типа оповещения в соответствии с настройками из "type".
     * @param pushData - полученный пуш
     * @return тип оповещения
     */
    private static SubscriptionType getSubscriptionType(Bundle pushData) {
        // Maps the raw `"type"` string to a `SubscriptionType` via `GcmManager`. This is used for
        // both routing and the main-type throttle.
        final String pushType = pushData.getString("type");
        return GcmManager.getSubscriptionTypeByString(pushType);
    }

    /**
     * Оборачивание целевого интента в прокси-интент сплеша.
     * @param context контекст.
     * @param targetIntent целевой интент.
     * @param isFirstLevel помечает целевой экран как экран первого уровня.
     * @return интент сплеша с вложенным целевым интентом.
     */
    public static Intent wrapToSplashIntent(Context context, Intent targetIntent, boolean isFirstLevel) {
        // Returns the splash proxy carrying the target inside it, so every wrapped tap first opens
        // splash, which then forwards to the target.
        final Intent proxyIntent = buildSplashIntent(context);
        if (isFirstLevel) {
            // When first-level marking is requested, the target is marked before it is packed into
            // the proxy.
            MambaNavigationUtils.markFirstLevelScreen(targetIntent);
        }
        MambaNavigationUtils.wrapIntentIntoProxy(targetIntent, proxyIntent);
        return proxyIntent;
    }
}
