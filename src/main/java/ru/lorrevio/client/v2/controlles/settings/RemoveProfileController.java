/*
 * Runs the three account-removal calls (ask for removal, check whether removal is allowed, restore
 * the profile) and routes each outcome to a caller callback. Each public method builds a listener
 * with one of the private builders and asks the network calls manager for the matching request
 * with that listener. It then passes mediator, caller callback and request to bindAndExecute. When
 * the reply or error arrives, the listener fetches the caller callback by its expected class
 * through unbindCallback and reports success, empty or error. No listener here passes a resolvable
 * error on to the caller.
 */
package ru.lorrevio.client.v2.controlles.settings;

import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IRemoveProfileAllowedResponse;
import ru.lorrevio.client.v2.network.api.data.IRestoreProfileResponse;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class RemoveProfileController extends BaseController {

    public static final String DEFAULT_REMOVE_PROFILE_REASON = "User deleted from Android app";

    private static final String LOG_TAG = RemoveProfileController.class.getSimpleName();

    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Package-private injected constructor, so instances come from the generated factory or from
     * code in this package. The network calls manager is the only dependency.
     */
    @Inject RemoveProfileController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * The removal listener later looks the caller callback up as SettingRemoveProfileCallback, the
     * same type accepted here.
     */
    public void requestProfileRemoval(@NonNull ViewMediator mediator, @NonNull Callbacks.SettingRemoveProfileCallback callback) {
        ApiResponseCallback<IApiData> listener = createRemoveProfileCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.requestAccountRemoval(listener));
    }

    /**
     * The caller gets either onObjectEmpty or the whole response, depending on willBeAllowedAt
     * (see the allowed listener below).
     */
    public void checkRemoveProfileAllowed(@NonNull ViewMediator mediator, @NonNull Callbacks.ObjectCallbackWithEmpty<IRemoveProfileAllowedResponse> callback) {
        ApiResponseCallback<IRemoveProfileAllowedResponse> listener = createAllowedCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.isAllowedRemoveProfile(listener));
    }

    public void restoreProfile(@NonNull ViewMediator mediator, @NonNull Callbacks.RestoreProfileCallback callback) {
        ApiResponseCallback<IRestoreProfileResponse> listener = createRestoreProfileCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.restoreProfile(listener));
    }

    private ApiResponseCallback<IRestoreProfileResponse> createRestoreProfileCallback(ViewMediator mediator) {
        // onApiResponse only forwards, so all reply handling sits in handleRestoreProfileResponse.
        return new ControllerApiResponse<IRestoreProfileResponse>(mediator) {
            @Override
            public void onApiResponse(IRestoreProfileResponse response) {
                handleRestoreProfileResponse(response);
            }

            public void handleRestoreProfileResponse (IRestoreProfileResponse response) {
                logInfo("RestoreProfileListener onApiResponse");

                Callbacks.RestoreProfileCallback callback = unbindCallback(this, Callbacks.RestoreProfileCallback.class);
                if (callback != null) {
                    // isDeleted false counts as a successful restore. For example, a reply with
                    // isDeleted true is reported through onRestoreError rather than onError, so
                    // callers can tell it apart from a failed request.
                    if (!response.isDeleted()) {
                        callback.onRestoreSuccess();
                    } else {
                        callback.onRestoreError();
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                logInfo("RestoreProfileListener onBeforeErrorResolved");

                // The callback is looked up before the resolvable check. A resolvable error, or a
                // missing callback, ends here without reporting anything.
                Callbacks.RestoreProfileCallback callback = unbindCallback(this, Callbacks.RestoreProfileCallback.class);

                if (!error.isResolvable() && callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    private ApiResponseCallback<IRemoveProfileAllowedResponse> createAllowedCallback(ViewMediator mediator) {
        return new ControllerApiResponse<IRemoveProfileAllowedResponse>(mediator) {
            @Override
            public void onApiResponse(IRemoveProfileAllowedResponse response) {
                handleRemoveProfileAllowedResponse(response);
            }

            public void handleRemoveProfileAllowedResponse (IRemoveProfileAllowedResponse response) {
                logInfo("DeleteAllowedListener onApiResponse");

                // The raw class literal makes this an unchecked assignment, so the element type of
                // the callback is not verified at runtime.
                Callbacks.ObjectCallbackWithEmpty<IRemoveProfileAllowedResponse> callback =
                        unbindCallback(this, Callbacks.ObjectCallbackWithEmpty.class);

                if (callback != null) {
                    // A null willBeAllowedAt is reported as empty. Any non-null value hands over
                    // the whole response, not just that field.
                    if (response.willBeAllowedAt() == null) {
                        callback.onObjectEmpty();
                    } else {
                        callback.onObjectReceived(response);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                logInfo("DeleteAllowedListener onBeforeErrorResolved");

                Callbacks.ObjectCallbackWithEmpty<IRemoveProfileAllowedResponse> callback =
                        unbindCallback(this, Callbacks.ObjectCallbackWithEmpty.class);

                if (!error.isResolvable() && callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    private ApiResponseCallback<IApiData> createRemoveProfileCallback(ViewMediator mediator) {
        return new ControllerApiResponse<IApiData>(mediator) {
            @Override
            public void onApiResponse(IApiData response) {
                handleRemoveProfileResponse(response);
            }

            public void handleRemoveProfileResponse (IApiData response) {
                logInfo("RemoveProfileListener onApiResponse");

                // The IApiData body is never read, so any successful reply counts as removal
                // success.
                Callbacks.SettingRemoveProfileCallback callback = unbindCallback(this, Callbacks.SettingRemoveProfileCallback.class);

                if (callback != null) {
                    callback.onRemoveProfileSuccess();
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                logInfo("RemoveProfileListener onBeforeErrorResolved");

                Callbacks.SettingRemoveProfileCallback callback = unbindCallback(this, Callbacks.SettingRemoveProfileCallback.class);
                // Only unresolvable errors reach the caller. INVALID_EMAIL_ON_PROFILE_REMOVAL goes
                // to onInvalidEmailError and every other type goes to onError.
                if (!error.isResolvable() && callback != null) {
                    // The error type is read from the listener's own getErrorType, not from the
                    // error argument.
                    if (getErrorType() == ApiError.INVALID_EMAIL_ON_PROFILE_REMOVAL) {
                        callback.onInvalidEmailError();
                    } else {
                        callback.onError(error);
                    }
                }
            }
        };
    }

    /**
     * Messages are tagged with the class simple name, so all three listeners log under one tag.
     */
    private void logInfo(String text) {
        LogHelper.i(LOG_TAG, text);
    }

}
