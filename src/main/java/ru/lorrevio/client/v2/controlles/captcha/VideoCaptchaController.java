/*
 * Sends one request through MambaNetworkCallsManager and maps its result onto a
 * VideoCaptchaCallback bound to the calling mediator. A response triggers onSuccess, an
 * unresolvable error triggers onFailed, and a resolvable error does nothing at this level. The
 * response payload itself is ignored.
 */
package ru.lorrevio.client.v2.controlles.captcha;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Reports to the server that the video captcha was viewed.
 */
@Singleton
public class VideoCaptchaController extends BaseController {

    final static String TAG = "VideoCaptchaController";

    final private MambaNetworkCallsManager networkCallsManager;

    @Inject
    VideoCaptchaController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Takes no request data besides the mediator; the manager call has only the response wrapper
     * as its argument.
     */
    public void videoCaptchaViewed(ViewMediator mediator, Callbacks.VideoCaptchaCallback callback) {
        LogHelper.d(TAG, "Request personal horoscope.");


        // Created before the manager call because that call takes it; bindAndExecute then receives
        // the caller's callback alongside the call's return value.
        ControllerApiResponse<IApiData> responseCallback = new ControllerApiResponse<IApiData>(mediator) {
            @Override
            public void onApiResponse(IApiData data) {
                LogHelper.d(TAG, "Personal horoscope received.");
                // A null from unbindCallback means there is nothing to notify, so the success is
                // dropped.
                Callbacks.VideoCaptchaCallback cb = unbindCallback(this, Callbacks.VideoCaptchaCallback.class);
                if (cb != null) {
                    cb.onSuccess();
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo processErrorInfo) {
                // Resolvable errors are skipped here and the callback stays bound.
                if (!processErrorInfo.isResolvable()) {
                    LogHelper.d(TAG, "Personal horoscope error.");
                    Callbacks.VideoCaptchaCallback cb = unbindCallback(this, Callbacks.VideoCaptchaCallback.class);
                    if (cb != null) {
                        cb.onFailed();
                    }
                }
            }
        };

        bindAndExecute(mediator, callback, networkCallsManager.videoCaptchaViewed(responseCallback));
    }
}
