package ru.lorrevio.client.v2.domain.executor;

/**
 * Delivers the outcome of a job on the thread its callers expect.
 */
public interface PostExecuteScheduler {

    void post(Runnable runnable);
}
