// Stand-in for com.vk.sdk.VKSdkListener (VK SDK 1.5-style API; absent from the served 1.6.5+):
// receives the sign-in results of VKSdk.
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public abstract class VKSdkListener {

    public abstract void onCaptchaError(VKError captchaError);

    public abstract void onTokenExpired(VKAccessToken expiredToken);

    public abstract void onAccessDenied(VKError authorizationError);

    public void onReceiveNewToken(VKAccessToken newToken) {
    }

    public void onAcceptUserToken(VKAccessToken token) {
    }

    public void onRenewAccessToken(VKAccessToken token) {
    }
}
