/*
 * Fetches an invitation message for a view. getInvitationMessage wraps the caller's ApiCallback in
 * an anonymous ControllerApiResponse, builds the network call from it and hands both to
 * bindAndExecute with the view mediator. When the response or an error arrives, the callback is
 * taken back through unbindCallback and gets either the message text or an error.
 */
package ru.lorrevio.client.v2.controlles.invite;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.holder.IMessageHolder;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class InvitationController extends BaseController {
    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    InvitationController(final MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    public void getInvitationMessage(ViewMediator viewMediator, final Callbacks.ApiCallback callback) {
        final ControllerApiResponse response = new ControllerApiResponse(viewMediator) {
            @Override
            public void onApiResponse(Object obj) {
                // The raw response object is cast to IMessageHolder; any other type would throw
                // ClassCastException here.
                deliverMessage((IMessageHolder) obj);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo err) {
                // Resolvable errors are not reported to the caller from this hook; only
                // unresolvable ones reach onError.
                if (!err.isResolvable()) {
                    Callbacks.ApiCallback localCallback = unbindCallback(this,
                            Callbacks.ApiCallback.class);
                    // A null result from unbindCallback means no callback is bound, so nothing is
                    // reported.
                    if (localCallback != null) {
                        localCallback.onError(err);
                    }
                }
            }

            public void deliverMessage(IMessageHolder data) {
                Callbacks.ApiCallback localCallback = unbindCallback(this,
                        Callbacks.ApiCallback.class);
                if (localCallback != null) {
                    if (data != null) {
                        localCallback.onSuccess(data.getMessage());
                    } else {
                        localCallback.onError(null);
                    }
                }
            }
        };
        bindAndExecute(viewMediator, callback, networkCallsManager.getInvitationMessage(response));
    }
}
