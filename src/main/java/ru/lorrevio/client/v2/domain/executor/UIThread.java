/*
 * Hands runnables to the main thread through one static Handler shared by all instances; post
 * queues the task and returns without waiting.
 */
package ru.lorrevio.client.v2.domain.executor;

import android.os.Handler;
import android.os.Looper;

public class UIThread implements PostExecuteScheduler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
