/*
 * Fetches the user's mini profile to learn whether VIP status is active, reports the answer to a
 * callback tied to a view mediator and stores it in the account gateway. isVip sends the request
 * through bindAndExecute with a listener from createVipListener, and that listener later fetches
 * the caller's callback with unbindCallback. Only unresolvable errors reach the callback's
 * onError.
 */
package ru.lorrevio.client.v2.controlles.products;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.PostErrorHandlerFactory;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class VipStatusController extends BaseController {

    private final MambaNetworkCallsManager networkCallsManager;

    final IAccountGateway accountGateway;

    @Inject
    VipStatusController(
            MambaNetworkCallsManager networkCallsManager,
            IAccountGateway accountGateway
    ) {
        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    public void isVip(ViewMediator viewMediator, final Callbacks.VipStatusCallback callback) {

        ApiResponseCallback<IMiniProfileHolder> listener = createVipListener(viewMediator);

        bindAndExecute(viewMediator, callback, networkCallsManager.getMiniProfile(listener));
    }

    private final ApiResponseCallback<IMiniProfileHolder> createVipListener(final ViewMediator viewMediator) {
        return new ControllerApiResponse<IMiniProfileHolder>(viewMediator,
                PostErrorHandlerFactory.createSimpleHandler()) {
            @Override
            public void onApiResponse(IMiniProfileHolder result) {
                handleHolder(result);
            }

            // The callback is fetched and told the status first; the gateway flag is then written
            // whenever a result exists, even when no callback is bound, while a null result leaves
            // the gateway unchanged and yields onError with no details.
            void handleHolder(IMiniProfileHolder result) {
                Callbacks.VipStatusCallback c = unbindCallback(this, Callbacks.VipStatusCallback.class);
                if (c != null && result != null) {
                    if (result.getAnketaMini().isVip()) {
                        c.onVipStatusEnabled(0);
                    } else {
                        c.onVipStatusDisabled();
                    }
                }
                if (result != null) {
                    accountGateway.setHasVip(result.getAnketaMini().isVip());
                } else {
                    if (c != null) {
                        c.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Resolvable errors are not passed on here, so the callback stays bound until one
                // of the other paths fetches it.
                if (!errorInfo.isResolvable()) {
                    Callbacks.VipStatusCallback c = unbindCallback(this, Callbacks.VipStatusCallback.class);
                    if (c != null) {
                        c.onError(errorInfo);
                    }
                }
            }
        };
    }
}
