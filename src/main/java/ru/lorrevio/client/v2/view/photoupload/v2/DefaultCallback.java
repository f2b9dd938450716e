package ru.lorrevio.client.v2.view.photoupload.v2;

import ru.lorrevio.client.util.LogHelper;

/**
 * A Callback that logs the outcome under the client's tag; clients override what they act on.
 */
public class DefaultCallback implements Callback {

    private final String logTag;

    public DefaultCallback(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onStarted() {
        LogHelper.i(logTag, "Photo upload started");
    }

    @Override
    public void onFailed(boolean cancelled) {
        LogHelper.i(logTag, "Photo upload failed. Cancelled: " + cancelled);
    }
}
