package ru.lorrevio.client.api.retrofit;

/**
 * A callback that can be told to drop the reply of its request.
 */
public interface CancelCallback {

    void cancel();

    boolean isCanceled();
}
