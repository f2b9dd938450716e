// Stand-in for com.vk.sdk.VKSdk at the 1.5-style API the code calls (initialize(listener, appId),
// static instance()/authorize(String...)); the served 1.6.5+ SDKs have another API. A plain
// stand-in: it signs nobody in. authorize() answers as a cancelled sign-in would, with
// onAccessDenied(VK_API_CANCELED) on the main thread.
package com.vk.sdk;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.VKError;

public class VKSdk {

    private static VKSdk sInstance;

    private final VKSdkListener mListener;
    private final String mCurrentAppId;

    private VKSdk(VKSdkListener listener, String appId) {
        mListener = listener;
        mCurrentAppId = appId;
    }

    /**
     * Sets the listener that receives the sign-in results; each call replaces the previous one.
     */
    public static void initialize(VKSdkListener listener, String appId) {
        sInstance = new VKSdk(listener, appId);
    }

    public static VKSdk instance() {
        return sInstance;
    }

    public static String getAppId() {
        return sInstance != null ? sInstance.mCurrentAppId : null;
    }

    /**
     * Nobody is signed in through this stand-in.
     */
    public static boolean isLoggedIn() {
        return false;
    }

    public static void authorize(String... scope) {
        final VKSdk sdk = sInstance;
        if (sdk == null || sdk.mListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                VKError error = new VKError(VKError.VK_API_CANCELED);
                error.errorMessage = "Sign-in is not available";
                sdk.mListener.onAccessDenied(error);
            }
        });
    }

    /**
     * There is no session to end.
     */
    public static void logout() {
    }
}
