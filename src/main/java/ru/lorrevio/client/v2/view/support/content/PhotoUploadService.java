/*
 * Uploads photo files in the background, one start command per file. onStartCommand copies the
 * extras into fields, then startUpload validates the file and enqueues an UploadItem.
 * PhotoUploadThread waits for its own Handler, then sends each item to the network manager as an
 * album or main-photo upload. Each reply goes through a per-item callback, which deletes the file
 * if asked, then into responseCallback. responseCallback counts successes and errors, updates the
 * notification once every listed item is counted, broadcasts completion and calls stopSelf. The
 * counters and uploadItems are shared with those callbacks, so they use atomic and synchronized
 * types.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.android.notifications.PhotoUploadNotification;
import ru.lorrevio.client.model.UploadItem;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.PhotoUploadUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.AppEventBus;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.retrofit.response.v5.UploadPhotoResponse;
import ru.lorrevio.client.v2.view.photoupload.PhotoEventProperties;

public class PhotoUploadService extends Service {

    private static final String TAG = "PhotoUploadService";

    /**
     * The same string serves as the local broadcast action and as an extra key in
     * broadcastUploadComplete.
     */
    public static final String ACTION = "ru.lorrevio.client.service.PhotoUploadService";

    public static final String EXTRA_PHOTO_URI = "extra_photo_uri";
    public static final String EXTRA_ALBUM_ID = "extra_album_id";
    public static final String EXTRA_RECIPIENT_ID = "extra_recipient_id";
    public static final String EXTRA_PHOTO_NEED_TO_DELETE = "extra_photo_need_to_delete";
    public static final String EXTRA_PHOTO_UPLOAD_TO = "extra_photo_upload_to";
    public static final String EXTRA_ANALYTICS_SOURCE_NAME = "extra_analytics_source_name";

    /**
     * These values also become the Message.what codes that the upload thread's switch dispatches
     * on.
     */
    public static final int PHOTO_UPLOAD_TO_ALBUM = 0;
    public static final int PHOTO_UPLOAD_TO_MAIN = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadTo {}

    @Inject IAccountGateway accountGateway;
    @Inject NotificationController notificationController;
    @Inject MambaNetworkManager networkManager;

    private int albumId; // идентификатор альбома куда заливаем фото
    private String photoUri; // адрес файла для заливки на сервер
    private int recipientId; // получатель фото, -1 если его нет
    /**
     * Copied into each UploadItem, so the per-item callback decides deletion from that item's own
     * flag.
     */
    private boolean needToDelete;

    /**
     * Nothing in this class removes entries. The size therefore counts every accepted item since
     * onCreate, and isAllDone and the notification totals compare against it.
     */
    private List<UploadItem> uploadItems;
    // Количество элементов, числящихся в выполнении
    private AtomicInteger totalCount = new AtomicInteger(0);
    // Количество успешно загруженных изображений
    private AtomicInteger successCount = new AtomicInteger(0);
    // Количество изображений при загрузке которых возникла ошибка
    private AtomicInteger errorCount = new AtomicInteger(0);

    private PhotoUploadThread uploadThread;
    private Handler mainHandler;
    /**
     * Guards the capacity check and the add in startUpload, so the two happen as one step.
     */
    private Object uploadLock;
    private String analyticsSourceName;

    /**
     * Replaced on every start command with a notification for that command's recipientId.
     */
    private PhotoUploadNotification uploadNotification;

    private ApiResponseCallback<UploadPhotoResponse> responseCallback = new ApiResponseCallback<UploadPhotoResponse>() {

        public void onApiResponse(UploadPhotoResponse response) {
            onUploadSuccess(response);
        }

        public void onUploadSuccess(UploadPhotoResponse data) {
            successCount.incrementAndGet();
            if (isAllDone()) {
                // With a single item, the server's own message is shown. Otherwise null makes
                // updateNotification build a summary, because TextUtils.isEmpty treats null as
                // empty.
                updateNotification(uploadItems.size() == 1 ? data.getMessage() : null);
            }

            // Holds the analytics source from the latest start command. The event is sent only
            // when a source was given.
            if (analyticsSourceName != null) {
                AnalyticManager.sendPhotoloadSuccessEvent(analyticsSourceName);
            }
            broadcastUploadComplete();
            stopSelf();
        }

        public void onError(final ApiError error) {
            errorCount.incrementAndGet();
            if (isAllDone()) {
                updateNotification(uploadItems.size() == 1 ? error.getMessage() : null);
            }
            // The Toast is posted through mainHandler, so it appears on the main thread whichever
            // thread delivers the error.
            mainHandler.post(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        Toast.makeText(PhotoUploadService.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    } else if (!TextUtils.isEmpty(error.getExtraMessage("internal"))) {
                        Toast.makeText(PhotoUploadService.this, error.getExtraMessage("internal"), Toast.LENGTH_LONG).show();
                    }
                }
            });

            stopSelf();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen before initWorker, which passes networkManager to the upload
        // thread.
        Injector.getAppComponent().inject(this);
        initWorker();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // -2 marks an intent with no album extra. broadcastUploadComplete then writes no photo
        // properties for that case.
        albumId = intent.getIntExtra(EXTRA_ALBUM_ID, -2);
        photoUri = intent.getStringExtra(EXTRA_PHOTO_URI);
        recipientId = intent.getIntExtra(EXTRA_RECIPIENT_ID, -1);
        needToDelete = intent.getBooleanExtra(EXTRA_PHOTO_NEED_TO_DELETE, false);
        // A missing target defaults to the main photo, so albumId is forced to -1 and the album
        // extra is ignored.
        int photoUploadTo = intent.getIntExtra(EXTRA_PHOTO_UPLOAD_TO, PHOTO_UPLOAD_TO_MAIN);
        if (photoUploadTo == PHOTO_UPLOAD_TO_MAIN) {
            // перекрываем
            albumId = -1;
        }

        analyticsSourceName = intent.getStringExtra(EXTRA_ANALYTICS_SOURCE_NAME);

        // The target is stored on the thread and copied into the message when the item is
        // enqueued, so each item keeps its own target.
        uploadThread.setUploadTo(photoUploadTo);

        uploadNotification = notificationController.createPhotoUploadNotification(recipientId);
        // The startId is stored in the UploadItem created by startUpload.
        startUpload(startId);

        // Не перезапускать сервис, если система его остановила
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // quit stops the thread's Looper, and messages still pending in its queue are not handled.
        uploadThread.quit();
        super.onDestroy();
    }

    private void initWorker() {
        // The lock, list and main handler must exist before the thread starts, because its
        // callbacks reach these fields.
        uploadLock = new Object();
        uploadItems = Collections.synchronizedList(new LinkedList<UploadItem>());
        mainHandler = new Handler(Looper.getMainLooper());
        uploadThread = new PhotoUploadThread(networkManager, responseCallback);
        uploadThread.start();
    }

    private void startUpload(int startId) {
        // An empty path and an oversized file each show a Toast and return. A missing file is only
        // logged. In all three cases nothing is counted or enqueued.
        if (TextUtils.isEmpty(photoUri)) {
            Toast.makeText(
                    PhotoUploadService.this,
                    getString(R.string.main_photo_upload_failed),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(photoUri);
        if (!file.exists()) {
            LogHelper.w(TAG, "Uploading file does not exist!");
            return;
        }

        if (!PhotoUploadUtils.isCorrectUploadFileSize(photoUri)) {
            Toast.makeText(PhotoUploadService.this, getString(R.string.too_big_file), Toast.LENGTH_SHORT).show();
            return;
        }


        synchronized (uploadLock) {
            if (canEnqueue()) {
                // The album id travels as a String, and the thread turns it back into an int with
                // Integer.parseInt.
                UploadItem item = new UploadItem(photoUri, String.valueOf(albumId), startId);
                item.mNeedToDelete = needToDelete;
                uploadItems.add(item);
                totalCount.incrementAndGet();
                uploadThread.enqueue(item);
                // Only when more than one item is listed does a progress notification appear and
                // the service go foreground. A lone upload shows nothing until it is done.
                if (uploadItems.size() > 1) {
                    updateNotification("");
                }
            } else {
                Toast.makeText(
                        PhotoUploadService.this,
                        getString(R.string.limit_photo_upload),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private boolean canEnqueue() {
        int enqueue = 0;
        // Counts listed items whose state is NONE. For example, 9 such items give 9 < 10, so the
        // item is accepted, while 10 give false and the limit Toast is shown.
        for (UploadItem item : uploadItems) {

            if (item.mState == UploadItem.State.NONE) {
                enqueue++;
            }
        }
        return enqueue < 10;
    }

    private void updateNotification(@NonNull String message) {
        int total = uploadItems.size();
        // With no listed items, there is nothing to report.
        if (total <= 0) {
            return;
        }
        if (isAllDone()) {
            if (TextUtils.isEmpty(message)) {
                if (errorCount.get() == 0) {
                    message = getString(R.string.photo_uploaded, String.valueOf(total));
                } else {
                    // Example: 5 listed items with errorCount 2 fill the with-error string with
                    // "3" and "2".
                    message = getString(R.string.photo_uploaded_with_error,
                            String.valueOf(total - errorCount.get()),
                            String.valueOf(errorCount.get())
                    );
                }
            }
            // The final summary replaces the progress notification, and the service then leaves
            // the foreground.
            uploadNotification.showDone(message, errorCount.get(), total);
            uploadNotification.cancelForeground(PhotoUploadService.this);
        } else {
            // totalCount and the list size rise together in startUpload, so both arguments carry
            // the same count here.
            uploadNotification.showProgress(message, totalCount.get(), uploadItems.size());
            uploadNotification.useAsForeground(PhotoUploadService.this);
        }
    }

    private boolean isAllDone() {
        // Example: 3 listed items with 2 successes and 1 error give 3 == 3, so the upload is done.
        return (errorCount.get() + successCount.get()) == uploadItems.size();
    }

    private void broadcastUploadComplete() {
        LogHelper.i(TAG, "Broadcast photo upload complete");
        Intent i = new Intent(PhotoUploadService.ACTION);
        i.putExtra("EXTRA_IS_DATA_RESPONSE", true);
        i.putExtra(PhotoUploadService.ACTION, "empty");
        LocalBroadcastManager.getInstance(PhotoUploadService.this).sendBroadcast(i);

        // fill Bundle with related params
        Bundle bundle = new Bundle();
        // A recipient takes priority. albumId -1 means a main-photo upload. Any other id except -2
        // is an album. -2 leaves the bundle empty.
        if (recipientId != -1) {
            // photo to recipient
            PhotoEventProperties.writeArgs(albumId, recipientId, true, bundle);
        } else if (albumId == -1) {
            // photo to other
            PhotoEventProperties.writeArgs(true, bundle);
        } else if (albumId != -2) {
            // photo to album
            PhotoEventProperties.writeArgs(albumId, true, bundle);
        }

        AppEventBus.getInstance().notifyDataUpdate(EventConfig.PHOTOS, EventConfig.ADD, bundle);
    }

    /**
     * Runs its own Looper, so upload requests are issued one message at a time off the main
     * thread.
     */
    static class PhotoUploadThread extends HandlerThread {
        private Handler handler;

        private final MambaNetworkManager networkManager;
        /**
         * Overwritten by each start command before enqueue. enqueue reads the current value into
         * the message's what code.
         */
        private @UploadTo int uploadTo = PHOTO_UPLOAD_TO_ALBUM;
        private final ApiResponseCallback<UploadPhotoResponse> responseCallback;

        private PhotoUploadThread(MambaNetworkManager networkManager, ApiResponseCallback<UploadPhotoResponse> responseCallback) {
            // TAG names the thread, and MAX_PRIORITY is passed to HandlerThread as the thread
            // priority.
            super(TAG, Thread.MAX_PRIORITY);
            this.responseCallback = responseCallback;
            this.networkManager = networkManager;
        }

        private void setUploadTo(@UploadTo int uploadTo) {
            this.uploadTo = uploadTo;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (this) {
                // The Handler is created on this thread's Looper under the monitor. notifyAll then
                // releases any enqueue call blocked in wait().
                handler = new Handler(getLooper(), callback);
                notifyAll();
            }
        }

        private void enqueue(UploadItem item) {
            // Items given to a thread that has not started or has already ended are not sent.
            if (!isAlive()) {
                return;
            }
            // ждем, пока поток подготовит свой Handler
            synchronized (this) {
                // The loop rechecks isAlive, so a caller stops waiting if the thread ends before
                // its Handler exists.
                while (isAlive() && handler == null) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        // After an interruption, the flag is cleared and the loop keeps waiting
                        // for the Handler.
                        Thread.interrupted();
                        LogHelper.e(TAG, "Spurious interruption!");
                    }
                }
            }
            // Still null only if the thread ended first. In that case the item stays listed and
            // counted but is never sent.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(uploadTo, item));
            }
        }

        /**
         * Runs on the upload thread for each message that enqueue sends.
         */
        private Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final UploadItem item = (UploadItem) msg.obj;
                int album = Integer.parseInt(item.mAlbumId);
                String url = item.mUrl;
                // The requests run at once and answer in any order, so each one gets its own
                // callback: it deletes the file of the item it sent, with that item's flag, however
                // many start commands came since.
                ApiResponseCallback<UploadPhotoResponse> itemCallback = new ApiResponseCallback<UploadPhotoResponse>() {
                    public void onApiResponse(UploadPhotoResponse response) {
                        if (item.mNeedToDelete) {
                            PhotoUploadUtils.deleteFile(item.mUrl);
                        }
                        responseCallback.onApiResponse(response);
                    }

                    public void onError(ApiError error) {
                        responseCallback.onError(error);
                    }
                };

                // Any other what code starts no request, yet the message is still reported as
                // handled.
                switch (msg.what) {
                    case PHOTO_UPLOAD_TO_ALBUM:
                        networkManager.uploadPhoto(url, album, itemCallback);
                        break;
                    case PHOTO_UPLOAD_TO_MAIN:
                        networkManager.uploadMainPhoto(url, itemCallback);
                        break;
                }
                return true;
            }
        };
    }

}
