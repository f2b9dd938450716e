/*
 * Runs the two server calls of a migration, start and finish, and tells a MigrationCallback when a
 * step succeeds. Each public method builds a response handler that takes its error resolver from
 * the mediator, then bindAndExecute links the caller's delivery to the request from the calls
 * manager. On success the handler fetches the delivery with unbindCallback and calls
 * onMigrationCallSuccess. On error it only logs at verbose level and leaves handling to the
 * resolver it was given. Nothing here enforces that start runs before finish.
 */
package ru.lorrevio.client.v2.controlles.support.migration;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class MigrationController extends BaseController {

    static final String TAG = "MigrationController";

    private final MambaNetworkCallsManager callsManager;

    @Inject
    MigrationController(
            MambaNetworkCallsManager callsManager
    ) {
        this.callsManager = callsManager;
    }

    public void startMigration(
            ViewMediator mediator,
            Callbacks.MigrationCallback delivery
    ) {
        // Unlike the comment and gift controllers, this handler receives the mediator's own error
        // strategy as its resolver instead of null.
        ApiResponseCallback<IApiData> responseCallback = createStartCallback(mediator, mediator.getErrorStrategyCallback());
        bindAndExecute(mediator, delivery, callsManager.startMigration(responseCallback));
    }

    public void finishMigration(
            ViewMediator mediator,
            Callbacks.MigrationCallback delivery
    ) {
        ApiResponseCallback<IApiData> responseCallback = createFinishCallback(mediator, mediator.getErrorStrategyCallback());
        bindAndExecute(mediator, delivery, callsManager.finishMigration(responseCallback));
    }

    private ApiResponseCallback<IApiData> createStartCallback(ViewMediator mediator, ResolveErrorCallback resolver) {
        return new ControllerApiResponse(mediator, resolver) {

            @Override
            public void onApiResponse(Object resultData) {
                // The result is cast to IApiData, but notifySuccess does not read it; the caller
                // only learns that the step succeeded.
                notifySuccess((IApiData) resultData);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                LogHelper.v(TAG, "Migration step error");
            }

            public void notifySuccess(IApiData data) {
                Callbacks.MigrationCallback delivery = unbindCallback(this, Callbacks.MigrationCallback.class);
                if (null != delivery) {
                    delivery.onMigrationCallSuccess();
                }
            }
        };
    }

    private ApiResponseCallback<IApiData> createFinishCallback(ViewMediator mediator, ResolveErrorCallback resolver) {
        return new ControllerApiResponse(mediator, resolver) {

            @Override
            public void onApiResponse(Object resultData) {
                notifySuccess((IApiData) resultData);
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // This uses the same message as the start handler, so the two steps log
                // identically.
                LogHelper.v(TAG, "Migration step error");
            }

            public void notifySuccess(IApiData data) {
                Callbacks.MigrationCallback delivery = unbindCallback(this, Callbacks.MigrationCallback.class);
                if (null != delivery) {
                    delivery.onMigrationCallSuccess();
                }
            }
        };
    }
}
