/*
 * Fetches a page of a user's gifts and passes them to a caller-supplied object callback. Instead
 * of the base class binding, it keeps deliveries in its own CallbackAdapter: getGifts subscribes
 * the delivery under the mediator and the response handler, then starts the request. The handler
 * later extracts the delivery using itself as the key. unsubscribe drops a mediator's entries from
 * the adapter.
 */
package ru.lorrevio.client.v2.controlles.support.gift;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.IGifts;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class GiftController extends BaseController {

    private static final String TAG = "GiftController";

    private final MambaNetworkManager networkManager;
    /**
     * One adapter serves every getGifts call from every caller, because the controller is a
     * singleton.
     */
    CallbackAdapter<ViewMediator, ApiResponseCallback, Callbacks.ObjectCallback<IGifts>> callbackAdapter = new CallbackAdapter<>();

    @Inject
    GiftController(
            MambaNetworkManager networkManager
    ) {
        this.networkManager = networkManager;
    }

    public void getGifts(
            ViewMediator mediator,
            int userId,
            int limit,
            int offset,
            Callbacks.ObjectCallback<IGifts> delivery
    ) {
        ApiResponseCallback<IGifts> callback = createGiftsCallback(mediator, null);
        // Subscribing before the request starts lets a response that arrives at once still find
        // its delivery.
        callbackAdapter.subscribe(mediator, delivery, callback);
        networkManager.getGifts(userId, limit, offset, callback);
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        // Does not call the base version, so only the adapter's subscriptions are cleared here.
        callbackAdapter.unsubscribe(mediator);
    }

    private ApiResponseCallback<IGifts> createGiftsCallback(ViewMediator mediator, @Nullable ResolveErrorCallback resolver) {
        return new ControllerApiResponse(mediator, resolver) {

            @Override
            public void onApiResponse(Object resultData) {
                Callbacks.ObjectCallback<IGifts> callbackObject = callbackAdapter.extractCallback(this);
                if(null != callbackObject) {
                    callbackObject.onObjectReceived((IGifts) resultData);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
            }
        };
    }
}
