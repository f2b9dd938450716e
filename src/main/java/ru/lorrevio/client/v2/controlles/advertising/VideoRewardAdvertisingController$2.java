package ru.lorrevio.client.v2.controlles.advertising;

import android.support.annotation.Nullable;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VideoRewardAllowResponse;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Named form of the allowance response handler. A null body and an unresolvable error both answer
 * false. In each case the waiting callback is first taken back from controller.
 */
class VideoRewardAdvertisingController$2 extends BaseController.ControllerApiResponse<VideoRewardAllowResponse> {

    final VideoRewardAdvertisingController controller;

    VideoRewardAdvertisingController$2(VideoRewardAdvertisingController controller, @Nullable ViewMediator mediator) {
        // ControllerApiResponse is an inner class of BaseController, so its constructor needs the
        // controller as the enclosing instance.
        controller.super(mediator);
        this.controller = controller;
    }

    @Override
    public void onApiResponse(VideoRewardAllowResponse data) {
        onRewardAllowedResponse(data);
    }

    public void onRewardAllowedResponse(@Nullable VideoRewardAllowResponse response) {
        Callbacks.RewardVideoAllowedCallback callback = controller.unbindCallback(this,
                Callbacks.RewardVideoAllowedCallback.class);
        if (callback == null) {
            return;
        }
        if (response != null) {
            LogHelper.d(VideoRewardAdvertisingController.TAG, "Is rewarded video allowed: " + String.valueOf(response.isAllowed()));
            callback.onVideoAllowed(response.isAllowed());
        } else {
            LogHelper.d(VideoRewardAdvertisingController.TAG, "Empty response data.");
            callback.onVideoAllowed(false);
        }
    }

    @Override
    public void onBeforeErrorResolved(ProcessErrorInfo error) {
        // Resolvable errors give no answer here, and the callback stays bound.
        if (!error.isResolvable()) {
            Callbacks.RewardVideoAllowedCallback callback = controller.unbindCallback(this,
                    Callbacks.RewardVideoAllowedCallback.class);
            LogHelper.e(VideoRewardAdvertisingController.TAG, "Rewarded video error: " + error.toString());
            if (callback != null) {
                callback.onVideoAllowed(false);
            }
        }
    }

}
