/*
 * Gives view mediators access to the notification-subscription network calls and runs the GCM
 * token registration flow. Each non-deprecated request gets a ControllerApiResponse tied to the
 * caller's mediator, and the caller's callback is attached either through bindAndExecute or
 * through callbackAdapter. The response object looks up that callback when the result arrives and
 * skips delivery if it is gone, and unsubscribe(caller) detaches both kinds. For GCM, one
 * registration controller is created lazily and asked for a token, and that token is compared with
 * GcmManager's saved state to decide whether to register, re-register or do nothing. Because the
 * class is a singleton, that registration controller and callbackAdapter are shared by every
 * caller.
 */
package ru.lorrevio.client.v2.view.settings.notifications.subscriptions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.gcm.GcmRegistrationController;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscription;
import ru.lorrevio.client.v2.network.api.data.notification.subscriptions.INotificationSubscriptionGroups;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class NotificationSubscriptionsController extends BaseController {

    /**
     * Log tag used by every LogHelper call in this class.
     */
    final static String TAG = "NotificationSubscriptionsController";

    private MambaNetworkCallsManager mNetworkCallsManager;
    /**
     * Created on the first registerGcm call and kept afterwards, so its in-progress flag applies
     * across all callers of this singleton.
     */
    private GcmRegistrationController mGcmRegistrationController;

    /**
     * Holds the callbacks of GCM register and unregister requests, keyed by mediator. Those
     * requests are sent through GcmManager rather than bindAndExecute, so their callbacks are
     * stored here and released in unsubscribe.
     */
    CallbackAdapter<ViewMediator, ApiResponseCallback, Callbacks.ApiCallback> callbackAdapter =
            new CallbackAdapter<>();

    /**
     * Only the network manager is injected; every GCM object is reached through
     * GcmManager.getInstance().
     */
    @Inject
    NotificationSubscriptionsController(MambaNetworkCallsManager networkCallsManager) {
        mNetworkCallsManager = networkCallsManager;
    }

    /**
     * bindAndExecute ties callback to viewMediator and to the request it runs. The response then
     * reaches callback only through createSubscriptionGroupsCallback's unbindCallback lookup.
     */
    public void getNotificationSettings(ViewMediator viewMediator, final Callbacks.ObjectCallback<INotificationSubscriptionGroups> callback) {

        ApiResponseCallback<INotificationSubscriptionGroups> apiCallback
                = createSubscriptionGroupsCallback(viewMediator);

        bindAndExecute(viewMediator, callback,
                mNetworkCallsManager.getNotificationSubscriptions(apiCallback));
    }

    /**
     * Has no mediator, so the anonymous callback holds callback directly and calls it however long
     * the request takes. A null result and any ApiError both end in onError(null), which drops the
     * error details.
     */
    @Deprecated
    public void getNotificationSettings(final Callbacks.ObjectCallback<INotificationSubscriptionGroups> callback) {
        ApiResponseCallback apiCallback = new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object res) {
                INotificationSubscriptionGroups groups = (INotificationSubscriptionGroups) res;
                handleGroups(groups);
            }

            public void handleGroups(INotificationSubscriptionGroups groups) {
                if (groups != null) {
                    callback.onObjectReceived(groups);
                } else {
                    LogHelper.writeFailedToLoadError(TAG, "SubscriptionGroups");
                    callback.onError(null);
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onError(null);
            }
        };
        mNetworkCallsManager.getNotificationSubscriptions(apiCallback).execute();
    }

    /**
     * On success callback gets onSuccess(null) whatever the response body holds; resolvable errors
     * are not reported to it (see createSubscribeCallback).
     */
    public void saveNotificationSettings(ViewMediator viewMediator, List<? extends INotificationSubscription> subscriptionsList,
                                         final Callbacks.ApiCallback callback) {

        ApiResponseCallback<IApiData> apiCallback
                = createSubscribeCallback(viewMediator);

        bindAndExecute(viewMediator, callback,
                mNetworkCallsManager.subscribeOnPushes(subscriptionsList, apiCallback));
    }

    /**
     * callback may be null; the request is still executed and its outcome is then ignored.
     */
    @Deprecated
    public void saveNotificationSettings(List<? extends INotificationSubscription> subscriptionsList, final Callbacks.ApiCallback callback) {

        ApiResponseCallback apiCallback = new ApiResponseCallback() {

            @Override
            public void onApiResponse(Object res) {
                IApiData result = (IApiData) res;
                handleResult(result);
            }

            public void handleResult(IApiData result) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        };
        mNetworkCallsManager.subscribeOnPushes(subscriptionsList, apiCallback).execute();
    }

    /**
     * Asks for a token, then checks three conditions in a fixed order. If no token is registered,
     * or if the saved model is invalid, the token is registered straight away. Only when both
     * checks pass is the stored token compared with the new one. Example: the model is valid and
     * stored token A differs from new token B, so A is unregistered and B is registered
     * afterwards. listener gets onComplete only after a successful registration.
     */
    public void registerGcm(final ViewMediator mediator, @Nullable final OnGcmRegistrationStateChanged listener) {
        if (mGcmRegistrationController == null) {
            mGcmRegistrationController = GcmManager.getInstance().createGcmRegistrationController();
            LogHelper.d(TAG, "GCM registration controller created: " + mGcmRegistrationController.hashCode());
        }

        // A call made while a token request is running does nothing, and its listener is never
        // notified.
        if (!mGcmRegistrationController.isRegistrationInProgress()) {
            LogHelper.d(TAG, "GCM registration in progress: " + mGcmRegistrationController.isRegistrationInProgress());
            mGcmRegistrationController.startTokenRegistration(new GcmRegistrationController.GcmRegistrationCallback() {
                @Override
                public void onRegistrationComplete(final String token) {
                    LogHelper.d(TAG, "GCM get token: " + token);
                    // A null token ends the flow without calling listener.
                    if (token != null) {
                        if (!GcmManager.getInstance().isTokenRegistered()) {
                            LogHelper.d(TAG, "GCM isn't registered. Start registration");
                            registerGcmToken(mediator, token, createRegistrationCallback(listener));
                        } else if (!GcmManager.getInstance().isModelValid()) {
                            LogHelper.d(TAG, "GCM data was changed. Start registration");
                            registerGcmToken(mediator, token, createRegistrationCallback(listener));
                        } else if (!GcmManager.getInstance().getToken().equals(token)) {
                            LogHelper.d(TAG, "GCM token was updated. Start unregister/register");
                            unregisterGcm(mediator, new OnGcmRegistrationStateChanged() {
                                @Override
                                public void onComplete() {
                                    LogHelper.d(TAG, "GCM token unregistered");
                                    registerGcmToken(mediator, token, createRegistrationCallback(listener));
                                }

                                @Override
                                public void onFailed() {
                                    LogHelper.e(TAG, "GCM doesn't unregistered");
                                }
                            });
                        } else {
                            LogHelper.d(TAG, "GCM is already registered. Gcm data is valid. Token didn't change");
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns the ApiCallback outcome of unregisterGcmClient into onComplete or onFailed; listener
     * may be null.
     */
    public void unregisterGcm(final ViewMediator mediator, @Nullable final OnGcmRegistrationStateChanged listener) {
        unregisterGcmClient(mediator, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.d(TAG, "Gcm unregistered successfully");
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.d(TAG, "Gcm unregistered error");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * The token is stored in GcmManager and saved before the request is sent, whatever its
     * outcome. callback is kept in callbackAdapter under mediator and picked up by the response
     * object when GcmManager reports back.
     */
    private void registerGcmToken(ViewMediator mediator, String gcmToken, final Callbacks.ApiCallback callback) {
        GcmManager.getInstance().setToken(gcmToken);
        GcmManager.getInstance().saveGcmModel();

        ApiResponseCallback<IApiData> apiCallback
                = createUnsubscribeCallback(mediator);
        callbackAdapter.subscribe(mediator, callback,
                apiCallback);
        GcmManager.getInstance().registerClient(apiCallback);
    }

    /**
     * Same wiring as registerGcmToken but with no token change: callbackAdapter holds callback
     * until the response object extracts it.
     */
    private void unregisterGcmClient(ViewMediator mediator, Callbacks.ApiCallback callback) {
        ApiResponseCallback<IApiData> apiCallback
                = createUnsubscribeCallback(mediator);
        callbackAdapter.subscribe(mediator, callback, apiCallback);
        GcmManager.getInstance().unregisterClient(apiCallback);
    }

    /**
     * unbindCallback fetches the callback bound by bindAndExecute; a null return ends handling
     * quietly. A null groups object is logged and reported as onError(null).
     */
    private ApiResponseCallback<INotificationSubscriptionGroups> createSubscriptionGroupsCallback(ViewMediator mediator) {
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object res) {
                INotificationSubscriptionGroups groups = (INotificationSubscriptionGroups) res;
                handleGroups(groups);
            }

            public void handleGroups(INotificationSubscriptionGroups groups) {
                final Callbacks.ObjectCallback<INotificationSubscriptionGroups> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback == null) {
                    return;
                }

                if (groups != null) {
                    callback.onObjectReceived(groups);
                } else {
                    LogHelper.writeFailedToLoadError(TAG, "SubscriptionGroups");
                    callback.onError(null);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Resolvable errors return before unbinding, so the callback stays attached and
                // gets nothing for them. Only unresolvable errors reach onError.
                if (errorInfo.isResolvable()) {
                    return;
                }
                final Callbacks.ObjectCallback<INotificationSubscriptionGroups> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    /**
     * Follows the same unbind-then-deliver pattern as createSubscriptionGroupsCallback. Success is
     * always reported as onSuccess(null).
     */
    private ApiResponseCallback<IApiData> createSubscribeCallback(ViewMediator viewMediator) {
        return new ControllerApiResponse(viewMediator) {

            @Override
            public void onApiResponse(Object res) {
                IApiData result = (IApiData) res;
                handleResult(result);
            }

            public void handleResult(IApiData result) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    /**
     * Built with (viewMediator, null, false) and reads its callback from callbackAdapter, not
     * unbindCallback, because these requests do not go through bindAndExecute. Every error,
     * resolvable or not, is passed to onError.
     */
    private ApiResponseCallback<IApiData> createUnsubscribeCallback(ViewMediator viewMediator) {
        return new ControllerApiResponse(viewMediator, null, false) {

            @Override
            public void onApiResponse(Object res) {
                IApiData result = (IApiData) res;
                handleResult(result);
            }

            public void handleResult(IApiData result) {
                Callbacks.ApiCallback callback = callbackAdapter.extractCallback(this);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                Callbacks.ApiCallback callback = callbackAdapter.extractCallback(this);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    /**
     * On success it logs and calls listener.onComplete; on error it only logs, and listener gets
     * no call.
     */
    @NonNull
    private Callbacks.ApiCallback createRegistrationCallback(@Nullable final OnGcmRegistrationStateChanged listener) {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.d(TAG, "Gcm registered successfully");
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.d(TAG, "Gcm registered error");
            }
        };
    }

    /**
     * Detaches caller from both the base binding and callbackAdapter, so responses that arrive
     * afterwards find no callback for it.
     */
    @Override
    public void unsubscribe(ViewMediator caller) {
        super.unsubscribe(caller);
        callbackAdapter.unsubscribe(caller);
    }


    /**
     * Reports the outcome of a GCM unregistration, and the success of a registration, to
     * registerGcm and unregisterGcm callers.
     */
    public interface OnGcmRegistrationStateChanged {
        void onComplete();
        void onFailed();
    }
}
