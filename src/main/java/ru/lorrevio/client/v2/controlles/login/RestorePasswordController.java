package ru.lorrevio.client.v2.controlles.login;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IFormBuilder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Controller of the restore-password screens: loads the restore form and posts it back.
 */
public class RestorePasswordController extends BaseController {

    private static final String TAG = "RestorePasswordController";

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    public RestorePasswordController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Request the restore-password form
     */
    public void getForm(ViewMediator mediator, Callbacks.FormBuilderCallback callback) {
        bindAndExecute(mediator, callback, networkCallsManager.getRecoveryPasswordForm(createFormCallback(this, mediator)));
    }

    /**
     * The answer to a server form request of any controller: the form goes to the FormBuilderCallback bound there for
     * the mediator; a missing form, or an error that is not resolved, goes to it as an error.
     */
    public static ApiResponseCallback<IFormBuilder> createFormCallback(final BaseController controller, ViewMediator mediator) {
        return controller.new ControllerApiResponse<IFormBuilder>(mediator) {
            @Override
            public void onApiResponse(IFormBuilder response) {
                Callbacks.FormBuilderCallback callback = controller.unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback == null) {
                    return;
                }
                if (response == null || response.getFormBuilder() == null) {
                    callback.onError(null);
                    return;
                }
                callback.onFormAvailable(response.getFormBuilder());
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.FormBuilderCallback callback = controller.unbindCallback(this, Callbacks.FormBuilderCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }

    /**
     * Post the filled restore form. A form in the answer means its values were invalid; otherwise
     * the answer's message tells where the new password went.
     */
    public void postForm(ViewMediator mediator, String json, Callbacks.ResetPasswordCallback callback) {
        bindAndExecute(mediator, callback, networkCallsManager.restorePassword(json, createResetCallback(mediator)));
    }

    private ApiResponseCallback<IFormBuilder> createResetCallback(ViewMediator mediator) {
        return new ControllerApiResponse<IFormBuilder>(mediator) {
            @Override
            public void onApiResponse(IFormBuilder response) {
                LogHelper.d(TAG, "Restore password response: " + response);
                Callbacks.ResetPasswordCallback callback = unbindCallback(this, Callbacks.ResetPasswordCallback.class);
                if (callback == null) {
                    return;
                }
                if (response == null) {
                    callback.onError(null);
                    return;
                }
                if (response.getFormBuilder() != null) {
                    callback.onFormInvalid(response.getFormBuilder());
                    return;
                }
                callback.onPasswordReset(response.getMessage());
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // The user-not-found answer is told to the client even though it is not resolved.
                if (getErrorType() == ApiError.RESTORE_PROFILE_NOT_EXIST) {
                    Callbacks.ResetPasswordCallback callback = unbindCallback(this, Callbacks.ResetPasswordCallback.class);
                    if (callback != null) {
                        callback.onUserUnavailable(getErrorMessage());
                    }
                    return;
                }
                if (errorInfo.isResolvable()) {
                    return;
                }
                Callbacks.ResetPasswordCallback callback = unbindCallback(this, Callbacks.ResetPasswordCallback.class);
                if (callback != null) {
                    callback.onError(errorInfo);
                }
            }
        };
    }
}
