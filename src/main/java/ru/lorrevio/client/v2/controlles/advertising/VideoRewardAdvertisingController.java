/*
 * Decides whether to offer a rewarded video, asks the server whether one may be shown now, loads
 * it and claims the reward. Requests go through bindAndExecute, which ties the caller's callback
 * to the response handler. Each handler takes that callback back with unbindCallback before
 * answering and stays silent when it gets null. Load results travel separately through
 * rewardVideoCallbacks, which links each per-load RewardVideoLoadedCallback to the caller's
 * LoadingListener. The nested static classes repeat the anonymous handlers' logic, with the
 * controller passed in explicitly.
 */
package ru.lorrevio.client.v2.controlles.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.advertising.video.IVideoAd;
import ru.lorrevio.client.v2.domain.social.advertising.video.LoadingListener;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.VideoRewardAllowResponse;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Отвечает за логику по показу рекламы, за которую можно получить бесплатные коины.
 */
@Singleton
public class VideoRewardAdvertisingController extends BaseController {

    static final String TAG = "VideoRewardAdvertisingController";

    /**
     * Package-private so that the static GetRewardCallback can reach it through its controller
     * field.
     */
    final LoginController loginController;
    private final IAccountGateway accountGateway;
    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    VideoRewardAdvertisingController(LoginController loginController, IAccountGateway accountGateway,
                                     MambaNetworkCallsManager networkCallsManager) {

        this.loginController = loginController;
        this.accountGateway = accountGateway;
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Keyed by mediator; links the per-load RewardVideoLoadedCallback to the caller's
     * LoadingListener, and load results look the listener up here by that callback object.
     */
    private CallbackAdapter<ViewMediator, Callbacks.RewardVideoLoadedCallback, LoadingListener> rewardVideoCallbacks
            = new CallbackAdapter<>();

    @Override
    public void unsubscribe(@NonNull ViewMediator mediator) {
        rewardVideoCallbacks.unsubscribe(mediator);
        unbind(mediator);
    }

    /**
     * Показывать ли рекламное видо для получения бесплатных коинов
     */
    public boolean shouldShowRewardedVideo() {
        if (!isBrandSupported()) {
            LogHelper.w(TAG, "Not supportable brand");
            return false;
        }
        // Any positive balance ends the check: a balance of 5 returns false whatever the VIP
        // status, and only a zero or negative balance without VIP returns true.
        int balance = (int) accountGateway.getBalance();
        if (balance > 0) {
            LogHelper.v(TAG, "User has coins, do not suggest to buy more");
            return false;
        }
        LogHelper.v(TAG, "Checking whether to suggest user to buy coins...");
        boolean hasVip = accountGateway.hasVip();
        if (hasVip) {
            LogHelper.v(TAG, "User has vip status");
            return false;
        }
        return true;
    }

    /**
     * Проверяет доступность видео в текущий момент и, если видео доступно для показа, запускает загрузку.<br>
     * Результат сообщается в несколько колбэков: @link onVideoAllowedCallback - когда понятно, можно ли показывать видео,
     * и @link RewardVideoLoadedCallback - когда видео загружено успешно.
     */
    public void getAvailabilityAndLoadVideo(@NonNull final ViewMediator mediator,
                                            @NonNull final IVideoAd video,
                                            @NonNull final LoadingListener listener) {
        // The allowance answer comes first, and whenever the mediator is still bound it is passed
        // to listener.onVideoAllowed, even when it is false.
        requestRewardVideoAllowance(mediator, new Callbacks.RewardVideoAllowedCallback() {
            @Override
            public void onVideoAllowed(boolean allowed) {
                // An unbound mediator gets nothing, and its load subscription is cleared.
                if (!isBounded(mediator)) {
                    LogHelper.d(TAG, "Mediator isn't bounded, return");
                    unsubscribe(mediator);
                    return;
                }
                listener.onVideoAllowed(allowed);
                if (!allowed) {
                    return;
                }
                // A video that is already loaded is reported at once, and no subscription is made.
                if (video.isLoaded()) {
                    LogHelper.d(TAG, "Video already loaded");
                    listener.onVideoLoaded();
                    return;
                }
                // Subscribing before loadAd means a load result, even one delivered during the
                // call, finds the listener in rewardVideoCallbacks.
                final Callbacks.RewardVideoLoadedCallback rewardVideoLoadedCallback = createRewardVideoLoadedCallback(mediator);
                rewardVideoCallbacks.subscribe(mediator, listener, rewardVideoLoadedCallback);
                // Load results go through rewardVideoLoadedCallback rather than straight to
                // listener, so they pass the bound check and the rewardVideoCallbacks lookup
                // first.
                video.loadAd(new LoadingListener() {
                    @Override
                    public void onVideoAllowed(boolean allowed) {
                        listener.onVideoAllowed(allowed);
                    }

                    @Override
                    public void onVideoLoaded() {
                        rewardVideoLoadedCallback.onVideoLoaded();
                    }

                    @Override
                    public void onVideoFailedToLoad() {
                        rewardVideoLoadedCallback.onVideoFailedToLoad();
                    }
                });
            }
        });
    }

    /**
     * Пользователь получает вознаграждение.
     */
    public void getReward(@Nullable final ViewMediator mediator, final Callbacks.ApiCallback callback) {
        // The callback is bound to the request here, and the handler from createGetRewardCallback
        // takes it back when the answer arrives.
        bindAndExecute(mediator, callback, networkCallsManager.getVideoRewardCoins(createGetRewardCallback(mediator)));
    }

    /**
     * Every brand passes here, so shouldShowRewardedVideo depends only on balance and VIP status.
     */
    private boolean isBrandSupported() {
        return true;
    }

    private void requestRewardVideoAllowance(@Nullable final ViewMediator mediator,
                                             final Callbacks.RewardVideoAllowedCallback callback) {
        // The callback waits, bound to the handler, until the allowance response or an
        // unresolvable error arrives.
        bindAndExecute(mediator, callback, networkCallsManager.isRewardVideoAllowed(createRewardAllowedResponseCallback(mediator)));
    }

    private ApiResponseCallback<VideoRewardAllowResponse> createRewardAllowedResponseCallback(@Nullable final ViewMediator mediator) {
        return new BaseController.ControllerApiResponse<VideoRewardAllowResponse>(mediator) {
            @Override
            public void onApiResponse(VideoRewardAllowResponse data) {
                onRewardAllowedResponse(data);
            }

            public void onRewardAllowedResponse(@Nullable VideoRewardAllowResponse response) {
                Callbacks.RewardVideoAllowedCallback callback = unbindCallback(this,
                        Callbacks.RewardVideoAllowedCallback.class);
                if (callback == null) {
                    return;
                }
                // A null response body counts as not allowed.
                if (response != null) {
                    LogHelper.d(TAG, "Is rewarded video allowed: " + String.valueOf(response.isAllowed()));
                    callback.onVideoAllowed(response.isAllowed());
                } else {
                    LogHelper.d(TAG, "Empty response data.");
                    callback.onVideoAllowed(false);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                if (!error.isResolvable()) {
                    Callbacks.RewardVideoAllowedCallback callback = unbindCallback(this,
                            Callbacks.RewardVideoAllowedCallback.class);
                    LogHelper.e(TAG, "Rewarded video error: " + error.toString());
                    if (callback != null) {
                        callback.onVideoAllowed(false);
                    }
                }
            }
        };
    }

    /**
     * Static form of the allowance response handler. A null body and an unresolvable error both answer
     * false. In each case the waiting callback is first taken back from controller.
     */
    static class RewardAllowedResponseCallback extends BaseController.ControllerApiResponse<VideoRewardAllowResponse> {

        final VideoRewardAdvertisingController controller;

        RewardAllowedResponseCallback(VideoRewardAdvertisingController controller, @Nullable ViewMediator mediator) {
            // The qualified super call supplies the enclosing BaseController instance that the
            // inner ControllerApiResponse class needs, because this nested class is static.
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

    /**
     * Both results first check that the mediator is bound, clearing its subscription otherwise,
     * then look up the caller's listener by this callback object; a missing entry leaves no one to
     * notify.
     */
    private Callbacks.RewardVideoLoadedCallback createRewardVideoLoadedCallback(final ViewMediator mediator){
        return new Callbacks.RewardVideoLoadedCallback() {
            @Override
            public void onVideoLoaded() {
                if (!isBounded(mediator)) {
                    LogHelper.e(TAG, "Mediator isn't bounded");
                    unsubscribe(mediator);
                    return;
                }
                LoadingListener callback = rewardVideoCallbacks.extractCallback(this);
                if (callback != null) {
                    LogHelper.d(TAG, "Reward video advertise loaded");
                    callback.onVideoLoaded();
                }
            }

            @Override
            public void onVideoFailedToLoad() {
                if (!isBounded(mediator)) {
                    LogHelper.e(TAG, "Mediator isn't bounded");
                    unsubscribe(mediator);
                    return;
                }
                LoadingListener callback = rewardVideoCallbacks.extractCallback(this);
                if (callback != null) {
                    LogHelper.i(TAG, "Failed to load rewarded video");
                    callback.onVideoFailedToLoad();
                }
            }
        };
    }

    private ApiResponseCallback<IApiData> createGetRewardCallback(final ViewMediator mediator) {
        return new BaseController.ControllerApiResponse<IApiData>(mediator){
            @Override
            public void onApiResponse(IApiData data) {
                onRewardResponse(data);
            }
            // The response body is not read. The profile is refreshed with a null callback before
            // the caller hears of success, which comes as onSuccess(null).
            public void onRewardResponse(IApiData response) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback == null) {
                    return;
                }
                LogHelper.d(TAG, "Get reward success.");
                loginController.updateProfile(mediator, null);
                callback.onSuccess(null);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                // A resolvable error keeps the callback bound; only an unresolvable one is passed
                // to the caller as onError.
                if (!error.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                    LogHelper.e(TAG, "Get reward error: " + error.toString());
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }
        };
    }

    /**
     * Static form of the reward response handler. mediator is what the request is bound to;
     * dataMediator is used only for the profile refresh and may be a different object.
     */
    static class GetRewardCallback extends BaseController.ControllerApiResponse<IApiData> {

        final VideoRewardAdvertisingController controller;
        final ViewMediator dataMediator;

        GetRewardCallback(VideoRewardAdvertisingController controller,
                          @Nullable ViewMediator mediator,
                          ViewMediator dataMediator) {
            // Same qualified super call as in RewardAllowedResponseCallback, binding the handler
            // to this controller.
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
            controller.loginController.updateProfile(dataMediator, null);
            callback.onSuccess(null);
        }

        @Override
        public void onBeforeErrorResolved(ProcessErrorInfo error) {
            // Mirrors the anonymous handler: a resolvable error keeps the callback bound, and an
            // unresolvable one goes to onError.
            if (!error.isResolvable()) {
                Callbacks.ApiCallback callback = controller.unbindCallback(this, Callbacks.ApiCallback.class);
                LogHelper.e(VideoRewardAdvertisingController.TAG, "Get reward error: " + error.toString());
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }

    }
}
