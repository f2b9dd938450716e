/*
 * Fetches the visit statistics of one period and delivers them to a caller's ObjectCallback.
 * getHitListStatistics builds a response handler, and bindAndExecute ties the external callback to
 * the view mediator and runs the request made by the network calls manager. The handler later
 * takes that callback back with unbindCallback, and a null from it means no callback is bound any
 * more, so nothing is delivered.
 */
package ru.lorrevio.client.v2.controlles.visitors;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IHitListStatistics;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Visit statistics of one period (day, week or month).
 */
@Singleton
public class VisitorsStatisticsController extends BaseController {

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    VisitorsStatisticsController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    public void getHitListStatistics(ViewMediator viewMediator, String period,
                                     Callbacks.ObjectCallback<IHitListStatistics> externalCallback) {
        // The mediator's error strategy callback is handed to the response along with the
        // mediator, while the handler below only reports errors that cannot be resolved.
        ApiResponseCallback<IHitListStatistics> response = new ControllerApiResponse<IHitListStatistics>(viewMediator, viewMediator.getErrorStrategyCallback()) {
            @Override
            public void onApiResponse(IHitListStatistics result) {
                Callbacks.ObjectCallback<IHitListStatistics> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (result != null) {
                        callback.onObjectReceived(result);
                    } else {
                        // A null body is reported as an error with no error info, so callers must
                        // accept a null argument in onError.
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo processErrorInfo) {
                // Resolvable errors are not forwarded and the callback is not unbound in that
                // case, so it stays bound for a later response.
                if (!processErrorInfo.isResolvable()) {
                    Callbacks.ObjectCallback<IHitListStatistics> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(processErrorInfo);
                    }
                }
            }
        };
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.getHitListStatistics(period, response));
    }
}
