/*
 * Requests the e-mail confirmation status through the network manager and turns the outcome into
 * one of three calls on the caller's DataConfirmedCallback: confirmed, not confirmed or error. The
 * callback is bound to the mediator together with the request and taken back with unbindCallback
 * when the answer or the error arrives. If unbindCallback then returns null, the outcome is
 * dropped.
 */
package ru.lorrevio.client.v2.controlles.confirmation.email;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IEmailConfirmation;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Asks the server whether the account e-mail is confirmed. An answer without error means it is;
 * the need-confirmation error means it is not yet, and its message names the address.
 */
public class EmailConfirmationController extends BaseController {

    private static final String TAG = "EmailConfirmationController";

    private final MambaNetworkCallsManager manager;

    @Inject
    public EmailConfirmationController(MambaNetworkCallsManager manager) {
        this.manager = manager;
    }

    public void isEmailConfirmed(ViewMediator mediator, Callbacks.DataConfirmedCallback callback) {
        // The need-confirmation error is not resolved here: its strategy would open this very
        // screen again.
        bindAndExecute(mediator, callback, manager.getEmailConfirmationStatus(
                new ControllerApiResponse<IEmailConfirmation>(mediator, null, new ResolveErrorOptions(false, false)) {
                    @Override
                    public void onApiResponse(IEmailConfirmation response) {
                        LogHelper.d(TAG, "E-mail confirmation response: " + response);
                        // If no callback is bound for this request any more, the response is
                        // dropped.
                        Callbacks.DataConfirmedCallback callback = unbindCallback(this, Callbacks.DataConfirmedCallback.class);
                        if (callback != null) {
                            // A null response still counts as confirmed, and the message passed on
                            // is then null.
                            callback.onConfirmed(response != null ? response.getMessage() : null);
                        }
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                        Callbacks.DataConfirmedCallback callback = unbindCallback(this, Callbacks.DataConfirmedCallback.class);
                        if (callback == null) {
                            return;
                        }
                        // Only the need-confirmation error type becomes onNotConfirmed, carrying
                        // the server's message. Every other error type goes to onError with its
                        // error info.
                        if (getErrorType() == ApiError.NEED_EMAIL_CONFIRMATION) {
                            callback.onNotConfirmed(getErrorMessage());
                        } else {
                            callback.onError(errorInfo);
                        }
                    }
                }));
    }
}
