/*
 * Handles a video-captcha error by logging the host and opening the video captcha screen. The
 * error counts as resolved once any result comes back through onActivityResult.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.BaseResolveErrorStrategy;

public class VideoCaptchaResolveStrategy extends BaseResolveErrorStrategy {

    private static final String logTag = "VideoCaptchaResolveStrategy";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        notifyErrorResolved();
    }

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        LogHelper.i(logTag, "Do resolve with " + activity);
        MambaNavigationUtils.openVideoCaptcha(activity);
    }

    @Override
    protected void doResolve(Fragment fragment, ApiError error) {
        LogHelper.i(logTag, "Do resolve with " + fragment);
        MambaNavigationUtils.openVideoCaptcha(fragment);
    }
}
