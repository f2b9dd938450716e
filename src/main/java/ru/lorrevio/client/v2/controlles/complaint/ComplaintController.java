/*
 * Wraps three complaint network calls for a view: loading complaint states for some content,
 * loading the causes for a reason, and sending a complaint. Each public method builds its own
 * ControllerApiResponse and passes it to the matching MambaNetworkCallsManager call. It then hands
 * the view mediator, the caller's callback and that call's result to bindAndExecute. When data or
 * an error comes back, the response object gets the caller's callback through unbindCallback and
 * forwards the data or the error to it. If no callback is returned, the result is dropped
 * silently. The only state kept is the injected network manager.
 */
package ru.lorrevio.client.v2.controlles.complaint;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IComplaintCausesList;
import ru.lorrevio.client.v2.network.api.data.IComplaintsState;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.ComplaintsStateResponse;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class ComplaintController extends BaseController {

    /**
     * Log tag used when a states or causes response arrives with a null body.
     */
    static final String TAG = "ComplaintController";

    /**
     * Issues every request this controller makes; set once by the injected constructor.
     */
    private final MambaNetworkCallsManager networkManager;

    @Inject
    ComplaintController(
            MambaNetworkCallsManager manager
    ) {
        networkManager = manager;
    }

    /**
     * The callback receives the states object, or onError(null) for an empty body, or the error
     * info when the error cannot be resolved.
     */
    public void getComplaintsStates(ViewMediator target, int contentIdentifier,
                                    IComplaint.ComplaintType type, final Callbacks.ObjectCallback<IComplaintsState> callback)
    {
        // No ResolveErrorCallback is supplied for states, so the wrapper gets only the mediator.
        ApiResponseCallback<ComplaintsStateResponse> statesApiCallback =
                this.createStatesCallback(target, null);

        // The network manager call runs as an argument, before bindAndExecute receives its result
        // together with the callback.
        this.bindAndExecute(
                target,
                callback,
                networkManager.getComplaintsStatesGeneral(contentIdentifier, type,
                        statesApiCallback)
        );
    }

    /**
     * Same flow as the states request, but the request also carries the reason id and the callback
     * receives the causes list.
     */
    public void getComplaintCauses(ViewMediator target, int contentId,
                                          IComplaint.ComplaintType type, int reasonId,
                                          final Callbacks.ObjectCallback<IComplaintCausesList> callback)
    {

        ApiResponseCallback<IComplaintCausesList> causesApiCallback =
                this.createCausesCallback(target);

        this.bindAndExecute(
                target,
                callback,
                networkManager.getComplaintCauses(
                        contentId, type, reasonId, causesApiCallback)
        );
    }

    /**
     * A successful send carries no data back, so the caller's ApiCallback is told onSuccess(null).
     */
    public void addComplaint(ViewMediator target, int identifier,
                             IComplaint.ComplaintType type, int reasonId, int causeId, Callbacks.ApiCallback callback)
    {
        ApiResponseCallback<IApiData> sendApiCallback =
                this.createSendCallback(target);

        this.bindAndExecute(
                target,
                callback,
                networkManager.sendComplaint(identifier,
                        type, reasonId, causeId, sendApiCallback)
        );
    }

    /**
     * Wrapper for the send request; the body is cast to IApiData but never read.
     */
    private ApiResponseCallback<IApiData> createSendCallback(ViewMediator mediator) {
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object data) {
                handleData((IApiData) data);
            }

            public void handleData(IApiData response) {
                // Looks up the callback registered for this wrapper; a null result is skipped and
                // nothing is reported.
                Callbacks.ApiCallback callback = unbindCallback(
                        this,
                        Callbacks.ApiCallback.class
                );
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Resolvable errors are not reported to the caller here; only an unresolvable one
                // ends the request with onError.
                if (!errorInfo.isResolvable()) {
                    Callbacks.ApiCallback callback = unbindCallback(
                            this,
                            Callbacks.ApiCallback.class
                    );
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }

    /**
     * Same structure as the send wrapper, except that the causes list itself is delivered to an
     * ObjectCallback.
     */
    private ApiResponseCallback<IComplaintCausesList> createCausesCallback(ViewMediator mediator) {
        return new ControllerApiResponse(mediator) {
            @Override
            public void onApiResponse(Object data) {
                handleCauses((IComplaintCausesList) data);
            }

            public void handleCauses(IComplaintCausesList response) {
                Callbacks.ObjectCallback callback = unbindCallback(
                        this,
                        Callbacks.ObjectCallback.class
                );
                if (callback != null) {
                    // A null body counts as a failure: it is logged and onError gets null rather
                    // than error info, so callers must accept a null argument.
                    if (response != null) {
                        callback.onObjectReceived(response);
                    } else {
                        LogHelper.w(TAG, "Failed to load: complaints status");
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(
                            this,
                            Callbacks.ObjectCallback.class
                    );
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }

    /**
     * resolvedCallback may be null and is passed unchanged, together with the mediator, to
     * ControllerApiResponse.
     */
    private ApiResponseCallback<ComplaintsStateResponse> createStatesCallback(ViewMediator mediator,
        @Nullable ResolveErrorCallback resolvedCallback)
    {
        return new ControllerApiResponse(mediator, resolvedCallback) {
            @Override
            public void onApiResponse(Object data) {
                handleStates((ComplaintsStateResponse) data);
            }

            public void handleStates(ComplaintsStateResponse response) {
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    // Same null-body rule as for causes: a warning is logged and onError receives
                    // null.
                    if (response != null) {
                        callback.onObjectReceived(response);
                    } else {
                        LogHelper.w(TAG, "Failed to load: complaints status");
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }
}
