package ru.lorrevio.client.v2.domain.executor;

import android.support.annotation.NonNull;

/**
 * Runs jobs off the calling thread.
 */
public interface IThreadExecutor {

    void execute(@NonNull Runnable runnable);
}
