package ru.lorrevio.client.v2.controlles.visitors;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IHitList;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Visitors (hit list): loads the visits of a period page by page and marks a visit as viewed.
 * One instance is shared app-wide; each request's callback is bound to its own ViewMediator.
 */
@Singleton
public class VisitorsController extends BaseController {

    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    VisitorsController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * @param period          "day", "week" or "month"
     * @param setLastSeenTime true when the list is shown to the user, so the server resets the
     *                        new visitors counter
     */
    public void getHitList(ViewMediator viewMediator, String period, int limit, int offset,
                           boolean setLastSeenTime, Callbacks.ObjectCallback<IHitList> externalCallback) {
        ApiResponseCallback<IHitList> response = new ControllerApiResponse<IHitList>(viewMediator, viewMediator.getErrorStrategyCallback()) {
            @Override
            public void onApiResponse(IHitList result) {
                Callbacks.ObjectCallback<IHitList> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (result != null) {
                        callback.onObjectReceived(result);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo processErrorInfo) {
                if (!processErrorInfo.isResolvable()) {
                    Callbacks.ObjectCallback<IHitList> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(processErrorInfo);
                    }
                }
            }
        };
        bindAndExecute(viewMediator, externalCallback,
                networkCallsManager.getHitList(period, limit, offset, setLastSeenTime, response));
    }

    /**
     * @param hitId the visitor's id, or its hidden id when the visitor is invisible
     */
    public void markViewed(ViewMediator viewMediator, String hitId, Callbacks.ApiCallback externalCallback) {
        ApiResponseCallback<IApiData> response = new ControllerApiResponse<IApiData>(viewMediator) {
            @Override
            public void onApiResponse(IApiData result) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onSuccess("Hit marked as viewed");
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo processErrorInfo) {
                Callbacks.ApiCallback callback = unbindCallback(this, Callbacks.ApiCallback.class);
                if (callback != null) {
                    callback.onError(processErrorInfo);
                }
            }
        };
        bindAndExecute(viewMediator, externalCallback, networkCallsManager.markHitsViewed(hitId, response));
    }
}
