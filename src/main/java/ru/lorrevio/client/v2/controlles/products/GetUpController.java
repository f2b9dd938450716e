/*
 * Loads the user's profile through ApiFacade and reports it to a callback registered per view
 * mediator. Callers are kept in CallbackAdapter maps keyed by mediator and by the network
 * callback, so a response can find its caller, and unsubscribe drops the entries for a mediator so
 * later responses find no callback and are ignored.
 */
package ru.lorrevio.client.v2.controlles.products;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.model.api.v5.Album;
import ru.lorrevio.client.model.response.v5.ProfileResponse;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class GetUpController extends BaseController {

    private static final String LOG_TAG = "GetUpController";

    /**
     * Links each mediator and its MambaCallback to the caller's ProfileCallback; the response
     * handlers look the caller up by the MambaCallback.
     */
    private CallbackAdapter<ViewMediator, MambaCallback, Callbacks.ProfileCallback> profileCallbacks = new CallbackAdapter<>();
    private CallbackAdapter<ViewMediator, MambaCallback, Callbacks.ObjectCallback<Album>> albumCallbacks = new CallbackAdapter<>();

    @Inject
    GetUpController() {
    }

    public void getProfile(ViewMediator mediator, Callbacks.ProfileCallback callback) {
        MambaCallback<ProfileResponse> profileCallback = createProfileCallback();
        // The caller is registered before the request starts, so the response handler's lookup has
        // an entry to find.
        profileCallbacks.subscribe(mediator, callback, profileCallback);

        ApiFacade.getInstance().getProfile(profileCallback);
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        profileCallbacks.unsubscribe(mediator);
        albumCallbacks.unsubscribe(mediator);
    }

    private MambaCallback<ProfileResponse> createProfileCallback() {
        return new MambaCallback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                super.onResponse(call, response);

                Callbacks.ProfileCallback callback = profileCallbacks.extractCallback(this);

                if (callback != null) {
                    ProfileResponse profileResponse = response.body();

                    if (profileResponse != null) {
                        // Success needs both no API error flag and a non-null profile; otherwise
                        // the error code goes to onApiErrorCode and the caller gets onError(null).
                        if (!profileResponse.isApiError() && profileResponse.getProfile() != null) {
                            callback.onProfileAvailable(profileResponse.getProfile());
                        } else {
                            GetUpController.this.onApiErrorCode(profileResponse.errorCode);
                            callback.onError(null);
                        }
                    } else {
                        // Reached when the HTTP response has no parsed body.
                        LogHelper.e(TAG, "Profile is not available!");
                        callback.onError(null);
                    }
                }

            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                super.onFailure(call, t);

                Callbacks.ProfileCallback callback = profileCallbacks.extractCallback(this);

                if (callback != null) {
                    // Transport failures carry no details to the caller.
                    callback.onError(null);
                }

            }
        };
    }

}
