// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging: the
// served 20.x is an AndroidX-era build that does not run with the support library). A push arrives
// as a started-service intent (action com.google.firebase.MESSAGING_EVENT or
// com.google.android.c2dm.intent.RECEIVE) whose string extras are the data payload; it is handed to
// onMessageReceived on a background thread, one message after another, and the service stops when
// none is left. A plain stand-in: no push service delivers such intents by itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    @WorkerThread
    public void onMessageReceived(RemoteMessage message) {
    }

    @WorkerThread
    public void onNewToken(String token) {
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        String action = intent != null ? intent.getAction() : null;
        if ("com.google.firebase.MESSAGING_EVENT".equals(action) || "com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        onMessageReceived(new RemoteMessage(extras));
                    } finally {
                        stopSelf(startId);
                    }
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(@NonNull Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }
}
