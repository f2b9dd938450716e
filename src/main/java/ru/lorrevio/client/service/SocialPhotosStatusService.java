/*
 * Tracks a server-side social photo import by request id, polling its status and showing it in a
 * foreground notification. onStartCommand injects dependencies, builds the notification for the
 * chosen callee and posts the first poll on a handler. Each poll either reschedules itself after
 * 15 seconds or finishes. Progress and completion are broadcast locally under ACTION, and
 * completion also posts a photos-added event on AppEventBus.
 */
package ru.lorrevio.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import javax.inject.Inject;

import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.android.notifications.SocialPhotoUploadNotification;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.AppEventBus;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.hitlist.IPhotosUploadStatus;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.photoupload.PhotoEventProperties;

/**
 * Скачивание соц фоток.
 */
public class SocialPhotosStatusService extends Service {

    private static final String TAG = SocialPhotosStatusService.class.getSimpleName();

    /**
     * {@link android.support.v4.content.LocalBroadcastManager#sendBroadcast(android.content.Intent)} intent identifier.
     */
    public static final String ACTION = "ru.lorrevio.client.service.SocialPhotosStatusService";

    public static final String EXTRA_SOCIAL_PHOTOS_REQUEST_ID = "EXTRA_SOCIAL_PHOTOS_REQUEST_ID";

    public static final String EXTRA_SOCIAL_PHOTOS_NOTIFICATION_CALLEE = "EXTRA_SOCIAL_PHOTOS_NOTIFICATION_CALLEE";

    public static final String EXTRA_ALBUM_ID = "EXTRA_SOCIAL_PHOTOS_ALBUM_ID";

    public static final String EXTRA_FOR_DEFAULT_ALBUM = "EXTRA_SOCIAL_PHOTOS_FOR_DEFAULT_ALBUM";

    public static final String IS_COMPLETE_KEY = "is_complete";

    /**
     * Delay in milliseconds between status polls, and also the retry delay after a failed request.
     */
    private final static int POLL_TIMEOUT = 15000;

    @Inject
    MambaNetworkManager networkManager;

    @Inject
    NotificationController notificationController;

    @Inject
    IAccountGateway accountGateway;

    /**
     * Bound to the looper of the thread that constructs the service, so posted pollers run on that
     * thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    private SocialPhotoUploadNotification uploadNotification;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Injector.getAppComponent().inject(this);
        // Integer.MIN_VALUE marks a missing request id, in which case nothing is shown or polled.
        final int requestId = intent.getIntExtra(EXTRA_SOCIAL_PHOTOS_REQUEST_ID, Integer.MIN_VALUE);
        final int calleeId = intent.getIntExtra(EXTRA_SOCIAL_PHOTOS_NOTIFICATION_CALLEE, -1);
        // -2 marks "no album"; finishUpload then adds no album arguments unless forDefaultAlbum is
        // set.
        final int albumId = intent.getIntExtra(EXTRA_ALBUM_ID, -2);
        final boolean forDefaultAlbum = intent.getBooleanExtra(EXTRA_FOR_DEFAULT_ALBUM, false);

        if (requestId != Integer.MIN_VALUE) {
            final SocialPhotosStatusNotificationCallee callee;
            // A missing or negative callee extra falls back to USER_PHOTOS. Otherwise the value is
            // taken as an enum ordinal, so 1 selects CHAT_ATTACHMENTS.
            if (calleeId < 0) {
                callee = SocialPhotosStatusNotificationCallee.USER_PHOTOS;
            } else {
                callee = SocialPhotosStatusNotificationCallee.values()[calleeId];
            }
            uploadNotification = notificationController.createSocialPhotoUploadNotification(
                    callee);
            // Shows the initial state and moves the service to the foreground before the first
            // status request is sent.
            showInitNotification();
            final Runnable statusPoller = createStatusPoller(requestId, albumId, forDefaultAlbum);
            handler.post(statusPoller);
        }

        // Not sticky, so the system does not recreate the service for this start if the process is
        // killed, and the poll chain simply ends.
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each run sends one status request and, from its callback, posts a new poller with the same
     * request id and album arguments, so each chain has one request in flight.
     */
    private Runnable createStatusPoller(final int requestId, final int albumId, final boolean forDefaultAlbum) {
        return new Runnable() {
            @Override
            public void run() {
                networkManager.getSocialPhotosUploadStatus(requestId, new ApiResponseCallback() {
                    @Override
                    public void onApiResponse(Object data) {
                        handleUploadStatus((IPhotosUploadStatus) data);
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Errors never end the chain; the same request is retried after
                        // POLL_TIMEOUT.
                        handler.postDelayed(createStatusPoller(requestId, albumId, forDefaultAlbum), POLL_TIMEOUT);
                    }

                    public void handleUploadStatus(IPhotosUploadStatus uploadStatus) {
                        if (uploadStatus.isInProgress()) {
                            updateProgress(uploadStatus.getProcessedImagesCount(), uploadStatus.getTotalImagesCount());
                            handler.postDelayed(createStatusPoller(requestId, albumId, forDefaultAlbum), POLL_TIMEOUT);
                        } else {
                            // A missing list counts as zero; for example, 3 uploaded images with a
                            // null failure list give 3 and 0.
                            final int uploadedCount = uploadStatus.getUploadedImages() == null ? 0 : uploadStatus
                                    .getUploadedImages().size();
                            final int notUploadedCount = uploadStatus.getNotUploadedImages() == null ? 0 : uploadStatus
                                    .getNotUploadedImages().size();
                            finishUpload(uploadedCount, notUploadedCount, albumId, forDefaultAlbum);
                        }
                    }
                });


            }
        };
    }

    /**
     * Broadcasts under ACTION with the completion flag under IS_COMPLETE_KEY. Progress updates
     * send false, and the final step sends true.
     */
    private void notifyComplete(boolean isSuccessful) {
        LogHelper.d(TAG, "Notify complete: " + isSuccessful);
        final Intent completeIntent = new Intent(SocialPhotosStatusService.ACTION);
        completeIntent.putExtra("EXTRA_IS_DATA_RESPONSE", true);
        completeIntent.putExtra(IS_COMPLETE_KEY, isSuccessful);
        completeIntent.putExtra(SocialPhotosStatusService.ACTION, "empty");
        LocalBroadcastManager.getInstance(this).sendBroadcast(completeIntent);
    }

    private void showInitNotification() {
        uploadNotification.showInit();
        uploadNotification.useAsForeground(this);
    }

    private void updateProgress(int uploaded, int total) {
        uploadNotification.showProgress(uploaded, total);
        notifyComplete(false);
    }

    private void finishUpload(int uploaded, int notUploaded, int albumId, boolean forDefaultAlbum) {
        // Passes the failure count and the total; for example, 3 uploaded and 1 failed gives
        // showDone(1, 4).
        uploadNotification.showDone(notUploaded, uploaded + notUploaded);
        uploadNotification.cancelForeground(this);
        notifyComplete(true);
        final Bundle args = new Bundle();
        // The default-album flag takes precedence over an explicit album id. With neither, the
        // event carries an empty bundle.
        if (forDefaultAlbum) {
            PhotoEventProperties.writeArgs(true, args);
        } else if (albumId != -2) {
            PhotoEventProperties.writeArgs(albumId, true, args);
        }
        AppEventBus.getInstance().notifyDataUpdate(EventConfig.PHOTOS, EventConfig.ADD, args);
    }
}
