package ru.lorrevio.client.v2.network.api.error;

import ru.lorrevio.client.util.LogHelper;

/**
 * Single place every failed API request passes through before its own callback hears of it.
 */
public class ErrorEventDispatcher {

    private static final String TAG = "ErrorEventDispatcher";

    private static ErrorEventDispatcher instance;

    public static synchronized ErrorEventDispatcher getInstance() {
        if (instance == null) {
            instance = new ErrorEventDispatcher();
        }
        return instance;
    }

    private ErrorEventDispatcher() {
    }

    public void dispatchErrorEvent(ApiError error) {
        LogHelper.e(TAG, "Api error: type = " + error.getType() + ", message = " + error.getMessage());
    }
}
