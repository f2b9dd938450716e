package ru.lorrevio.client.v2.controlles.callbacks.error;

import ru.lorrevio.client.util.LogHelper;

/**
 * This implementation of Post Error Handler leaves the current View Host as it is and only logs the outcome.
 */
public class SimplePostErrorHandler extends BasePostErrorHandler {

    @Override
    public void onResolved() {
        LogHelper.d(TAG, "Error resolved");
    }

    @Override
    public void onResolveFailed() {
        LogHelper.d(TAG, "Error resolve failed");
    }
}
