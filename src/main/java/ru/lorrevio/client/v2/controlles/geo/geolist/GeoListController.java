/*
 * Sends a geo-list request through the ApiFacade singleton and routes the reply to the client
 * callback of the mediator that asked. Each request gets its own MambaCallback, which is
 * subscribed in geolistCallbacks with the mediator and the client callback before the call starts.
 * The reply then looks up its client callback by that MambaCallback and is dropped if none is
 * found.
 */
package ru.lorrevio.client.v2.controlles.geo.geolist;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.model.response.v5.GeoListResponse;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Loads one level of the geo tree (countries, regions, cities, metro) for the location pickers.
 */
@Singleton
public class GeoListController extends BaseController {

    private static final String TAG = "GeoListController";

    /**
     * Links each request's MambaCallback to its mediator and client callback, and is shared by all
     * requests of this singleton.
     */
    private CallbackAdapter<ViewMediator, MambaCallback, Callbacks.GeolistCallback> geolistCallbacks
            = new CallbackAdapter<>();

    @Inject
    GeoListController() {
    }

    /**
     * @param geoLevel the level to list
     * @param geoKey   the location whose items of that level are listed, or null for the top of
     *                 the level
     */
    public void getGeoList(ViewMediator target, String geoLevel, String geoKey, Callbacks.GeolistCallback callback) {
        LogHelper.d(TAG, "Request: geo list, level " + geoLevel + ", location " + geoKey);
        MambaCallback<GeoListResponse> apiCallback = createGeoListCallback();
        geolistCallbacks.subscribe(target, callback, apiCallback);
        // With no key the whole level is requested; otherwise only the items under that location
        // are requested.
        if (geoKey == null) {
            ApiFacade.getInstance().getGeoList(geoLevel, apiCallback);
        } else {
            ApiFacade.getInstance().getGeoListForLocation(geoLevel, geoKey, apiCallback);
        }
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        // The adapter's subscriptions for the mediator are cleared before the base controller
        // unsubscribes it.
        geolistCallbacks.unsubscribe(mediator);
        super.unsubscribe(mediator);
    }

    private MambaCallback<GeoListResponse> createGeoListCallback() {
        return new MambaCallback<GeoListResponse>() {
            @Override
            public void onResponse(Call<GeoListResponse> call, Response<GeoListResponse> response) {
                super.onResponse(call, response);
                Callbacks.GeolistCallback callback = geolistCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                GeoListResponse geoListResponse = response.body();
                // Three cases count as failure: no body, a body flagged as an api error, or a body
                // without locations. The error code reaches onApiErrorCode only when there is a
                // body, and the client gets onError(null) in every one of these cases.
                if (geoListResponse == null || geoListResponse.isApiError() || geoListResponse.locations == null) {
                    if (geoListResponse != null) {
                        GeoListController.this.onApiErrorCode(geoListResponse.errorCode);
                    }
                    callback.onError(null);
                    return;
                }
                callback.onGeolistAvailable(geoListResponse.name, geoListResponse.locations);
            }

            @Override
            public void onFailure(Call<GeoListResponse> call, Throwable t) {
                // A failed call reaches the client as onError(null), the same as an error body,
                // and the throwable is not passed on.
                super.onFailure(call, t);
                Callbacks.GeolistCallback callback = geolistCallbacks.extractCallback(this);
                if (callback != null) {
                    callback.onError(null);
                }
            }
        };
    }
}
