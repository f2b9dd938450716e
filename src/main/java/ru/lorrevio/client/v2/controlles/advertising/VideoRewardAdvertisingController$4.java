package ru.lorrevio.client.v2.controlles.advertising;

import android.support.annotation.Nullable;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Named form of the reward response handler. mediator is what the request is bound to;
 * dataMediator is used only for the profile refresh and may be a different object.
 */
class VideoRewardAdvertisingController$4 extends BaseController.ControllerApiResponse<IApiData> {

    final VideoRewardAdvertisingController controller;
    final ViewMediator dataMediator;

    VideoRewardAdvertisingController$4(VideoRewardAdvertisingController controller,
                                       @Nullable ViewMediator mediator,
                                       ViewMediator dataMediator) {
        // An enclosing BaseController instance is required to construct the inner response class.
        controller.super(mediator);
        this.controller = controller;
        this.dataMediator = dataMediator;
    }

    @Override
    public void onApiResponse(IApiData data) {
        onRewardResponse(data);
    }

    public void onRewardResponse(IApiData response) {
        Callbacks.ApiCallback callback = controller.unbindCallback(this, Callbacks.ApiCallback.class);
        if (callback == null) {
            return;
        }
        LogHelper.d(VideoRewardAdvertisingController.TAG, "Get reward success.");
        // The profile refresh happens before success is reported. On an unresolvable error, only
        // callback.onError runs.
        controller.loginController.updateProfile(dataMediator, null);
        callback.onSuccess(null);
    }

    @Override
    public void onBeforeErrorResolved(ProcessErrorInfo error) {
        if (!error.isResolvable()) {
            Callbacks.ApiCallback callback = controller.unbindCallback(this, Callbacks.ApiCallback.class);
            LogHelper.e(VideoRewardAdvertisingController.TAG, "Get reward error: " + error.toString());
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

}
