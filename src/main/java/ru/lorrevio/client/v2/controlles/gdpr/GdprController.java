/*
 * Runs four GDPR network actions (give consent, withdraw consent, reject agreement and read
 * status) and sends each outcome to a callback the client supplies. Each public method first
 * builds an ApiResponseCallback for its action. It then passes the caller, the client callback and
 * the call returned by MambaNetworkCallsManager to bindAndExecute. When a response arrives, the
 * handlers get the client callback back with unbindCallback and report nothing if it comes back
 * null. Only errors that ProcessErrorInfo marks as not resolvable are forwarded to the client, and
 * a successful withdraw or reject also logs the user out through LoginController.
 */
package ru.lorrevio.client.v2.controlles.gdpr;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IGdprStatus;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class GdprController extends BaseController {

    static final String TAG = "GdprController";

    /**
     * Used only by the reject callbacks, which log the caller out after a successful withdraw or
     * reject.
     */
    final LoginController loginController;
    private final MambaNetworkCallsManager callsManager;

    @Inject
    GdprController(final MambaNetworkCallsManager callsManager, final LoginController loginController) {
        this.callsManager = callsManager;
        this.loginController = loginController;
    }

    /**
     * Sends the consent text. The listener gets onSuccess, or onError when a failure is not
     * resolvable.
     */
    public void giveConsent(final ViewMediator caller, final String text,
                            final Callbacks.ApiSuccessCallback callback) {
        final ApiResponseCallback<Void> responseCallback = createConsentCallback(caller);
        bindAndExecute(caller, callback, callsManager.giveConsent(text, responseCallback));
    }

    /**
     * The password may be null. If the response's error type is VERIFICATION_PASSWORD_IS_REQUIRED,
     * the listener gets onNeedPassword instead of onError. On success the user is logged out.
     */
    public void withdrawConsent(final ViewMediator caller, final String text,
                                @Nullable final String password,
                                final Callbacks.GdprRejectCallback callback) {
        final ApiResponseCallback<Void> responseCallback = createRejectCallback(caller, "WithdrawConsent");
        bindAndExecute(caller, callback, callsManager.withdrawConsent(text, password, responseCallback));
    }

    /**
     * Shares the reject callback with withdrawConsent, so it reports the same way and also logs
     * out on success. The label "RejectAgreement" only changes the log text.
     */
    public void rejectAgreement(final ViewMediator caller, final String text,
                                final String revision,
                                final Callbacks.GdprRejectCallback callback) {
        final ApiResponseCallback<Void> responseCallback = createRejectCallback(caller, "RejectAgreement");
        bindAndExecute(caller, callback, callsManager.rejectAgreement(text, revision, responseCallback));
    }

    /**
     * The listener gets either the consent time, onGdprUnavailable, or onError for a failure that
     * is not resolvable.
     */
    public void getStatus(final ViewMediator caller, final Callbacks.GdprStatusCallback callback) {
        final ApiResponseCallback<IGdprStatus> responseCallback = createStatusCallback(caller);
        bindAndExecute(caller, callback, callsManager.getGdprStatus(responseCallback));
    }

    private ApiResponseCallback<Void> createConsentCallback(final ViewMediator caller) {
        return new ControllerApiResponse<Void>(caller) {

            @Override
            public void onApiResponse(final Void response) {
                handleConsentSuccess(response);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo errorInfo) {
                // Resolvable errors are not reported to the listener from this handler.
                if (!errorInfo.isResolvable()) {
                    LogHelper.d(TAG, "GiveConsent error.");
                    // A null result means no listener is bound for this response any more, so the
                    // outcome is dropped without further action.
                    final Callbacks.ApiSuccessCallback callback =
                            unbindCallback(this, Callbacks.ApiSuccessCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }

            void handleConsentSuccess(final Void response) {
                LogHelper.d(TAG, "GiveConsent success.");
                final Callbacks.ApiSuccessCallback callback =
                        unbindCallback(this, Callbacks.ApiSuccessCallback.class);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    private ApiResponseCallback<Void> createRejectCallback(final ViewMediator caller,
                                                           final String actionMethodName) {
        // The caller is held weakly for the logout step, so logout runs only while the caller is
        // still reachable. The ControllerApiResponse base receives the caller directly.
        final WeakReference<ViewMediator> refCaller = new WeakReference<>(caller);
        return new ControllerApiResponse<Void>(caller) {

            @Override
            public void onApiResponse(final Void response) {
                handleRejectSuccess(response);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    final Callbacks.GdprRejectCallback callback =
                            unbindCallback(this, Callbacks.GdprRejectCallback.class);
                    if (callback != null) {
                        // A password-required error becomes onNeedPassword and is logged as a
                        // password error. Every other non-resolvable error goes to onError.
                        if (getErrorType() != ApiError.VERIFICATION_PASSWORD_IS_REQUIRED) {
                            LogHelper.d(TAG, actionMethodName + " error.");
                            callback.onError(errorInfo);
                        } else {
                            LogHelper.d(TAG, actionMethodName + " password invalid error.");
                            callback.onNeedPassword();
                        }
                    }
                }
            }

            void handleRejectSuccess(final Void response) {
                LogHelper.d(TAG, actionMethodName + " success.");
                final Callbacks.GdprRejectCallback callback =
                        unbindCallback(this, Callbacks.GdprRejectCallback.class);
                if (callback != null) {
                    callback.onSuccess();
                }

                // Logout comes after the listener has been told of success, and it runs only if
                // the weakly held caller still exists. Its second argument is passed as null.
                final ViewMediator callerSafe = refCaller.get();
                if (callerSafe != null) {
                    loginController.doLogout(callerSafe, null);
                }
            }
        };
    }

    private ApiResponseCallback<IGdprStatus> createStatusCallback(final ViewMediator caller) {
        return new ControllerApiResponse<IGdprStatus>(caller) {

            @Override
            public void onApiResponse(final IGdprStatus response) {
                handleStatusSuccess(response);
            }

            @Override
            public void onBeforeErrorResolved(final ProcessErrorInfo errorInfo) {
                // Unlike the other two handlers, this one logs every error, resolvable or not,
                // before the check. Only non-resolvable errors reach the listener.
                LogHelper.d(TAG, "GetGdprStatus error.");
                if (!errorInfo.isResolvable()) {
                    final Callbacks.GdprStatusCallback callback =
                            unbindCallback(this, Callbacks.GdprStatusCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }

            void handleStatusSuccess(final IGdprStatus status) {
                LogHelper.d(TAG, "GetGdprStatus success.");
                final Callbacks.GdprStatusCallback callback =
                        unbindCallback(this, Callbacks.GdprStatusCallback.class);
                if (callback != null) {
                    // A null status and a consent time of zero are both reported as
                    // onGdprUnavailable. No Date is built for them.
                    if (status == null || status.consentGivenAt() == 0) {
                        callback.onGdprUnavailable();
                    } else {
                        // consentGivenAt is scaled from seconds to the milliseconds that Date
                        // expects; for example, 1500000000 becomes 1500000000000. The 1000L
                        // literal keeps the product in long arithmetic.
                        callback.onReceived(new Date(status.consentGivenAt() * 1000L));
                    }
                }
            }
        };
    }
}
