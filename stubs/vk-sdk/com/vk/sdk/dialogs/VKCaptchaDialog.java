// Stand-in for com.vk.sdk.dialogs.VKCaptchaDialog (VK SDK 1.5-style API: show() over the top
// activity, or show(Activity)). It tells the user about the captcha error; the stand-in SDK sends
// no request that a captcha answer could be given for.
package com.vk.sdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKError;

public class VKCaptchaDialog {

    private final VKError mCaptchaError;

    public VKCaptchaDialog(VKError captchaError) {
        mCaptchaError = captchaError;
    }

    public void show() {
        show(VKUIHelper.getTopActivity());
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(mCaptchaError.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
