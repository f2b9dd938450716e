// Stand-in for com.vk.sdk.api.VKRequest (VK SDK 1.5-style API): one API method call. Nobody is
// signed in through the stand-in VKSdk, so every request ends with onError(VK_API_CANCELED),
// delivered on the main thread as the SDK delivers its results.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class VKRequest {

    public final String methodName;
    private final VKParameters mParameters;

    public VKRequest(String method) {
        this(method, new VKParameters());
    }

    public VKRequest(String method, VKParameters parameters) {
        methodName = method;
        mParameters = parameters;
    }

    public VKParameters getMethodParameters() {
        return mParameters;
    }

    public void executeWithListener(final VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VKError error = new VKError(VKError.VK_API_CANCELED);
                error.errorMessage = "No VK session for " + methodName;
                listener.onError(error);
            }
        });
    }

    public abstract static class VKRequestListener {

        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
