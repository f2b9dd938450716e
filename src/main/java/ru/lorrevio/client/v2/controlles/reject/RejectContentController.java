/*
 * Serves three request kinds through ApiFacade with Retrofit callbacks: fetching a form, fetching
 * the mini profile and posting a form. Each public method creates a fresh API callback, subscribes
 * it with the view mediator and client callback in that kind's CallbackAdapter, and then starts
 * the request. When a response or failure arrives, the API callback gets its client callback with
 * extractCallback and stops if none is returned. Errors reach the client as onError(null), and any
 * server error code is passed to onApiErrorCode first. unsubscribe clears a mediator from all
 * three adapters.
 */
package ru.lorrevio.client.v2.controlles.reject;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;

import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.model.response.v5.FormBuilderResponse;
import ru.lorrevio.client.model.response.v5.ProfileMiniResponse;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class RejectContentController extends BaseController {

    private static final String TAG = "RejectContentController";

    /**
     * One adapter per client callback type, so a form-fetch subscription is never looked up by a
     * post result.
     */
    private CallbackAdapter<ViewMediator, MambaCallback, Callbacks.FormBuilderCallback> formBuilderCallbacks
            = new CallbackAdapter<>();
    private CallbackAdapter<ViewMediator, MambaCallback, Callbacks.ProfileMiniCallback> profileMiniCallbacks
            = new CallbackAdapter<>();
    private CallbackAdapter<ViewMediator, MambaCallback, Callbacks.FormPostCallback> formPostCallbacks
            = new CallbackAdapter<>();

    @Inject
    RejectContentController() {
    }

    public void getForm(ViewMediator target, int formType, Callbacks.FormBuilderCallback callback) {
        LogHelper.d(TAG, "Request: get form");
        MambaCallback<FormBuilderResponse> apiCallback = createFormBuilderCallback();
        // The subscription is made before the request starts, so it is in place before any
        // response can arrive.
        formBuilderCallbacks.subscribe(target, callback, apiCallback);
        // Type 1 requests question groups and type 2 the personal settings form; any other value
        // sends no request, but the subscription above stays in place.
        switch (formType) {
            case 1:
                ApiFacade.getInstance().getQuestionGroups(apiCallback);
                break;
            case 2:
                ApiFacade.getInstance().getSettingsForm("personal", apiCallback);
                break;
        }
    }

    public void getProfile(ViewMediator target, int contentType, Callbacks.ProfileMiniCallback callback) {
        LogHelper.d(TAG, "Request: get profile");
        MambaCallback<ProfileMiniResponse> apiCallback = createProfileMiniCallback();
        profileMiniCallbacks.subscribe(target, callback, apiCallback);
        // Only content types 2 and 4 send the profile request; for other types the subscription is
        // made but no request follows.
        if (contentType == 2
                || contentType == 4) {
            ApiFacade.getInstance().getProfileMini(apiCallback);
        }
    }

    public void postForm(ViewMediator target, int formType, String form, Callbacks.FormPostCallback callback) {
        LogHelper.d(TAG, "Request: post form");
        MambaCallback<FormBuilderResponse> apiCallback = createFormPostCallback();
        formPostCallbacks.subscribe(target, callback, apiCallback);
        // Uses the same type mapping as getForm: 1 posts question groups and 2 saves the personal
        // settings form.
        switch (formType) {
            case 1:
                ApiFacade.getInstance().editQuestionGroups(form, apiCallback);
                break;
            case 2:
                ApiFacade.getInstance().saveSettingsFrom("personal", form, apiCallback);
                break;
        }
    }

    private MambaCallback<FormBuilderResponse> createFormBuilderCallback() {
        return new MambaCallback<FormBuilderResponse>() {
            @Override
            public void onResponse(Call<FormBuilderResponse> call, Response<FormBuilderResponse> response) {
                // The superclass handler runs first; if extractCallback then yields no client
                // callback, the response is dropped.
                super.onResponse(call, response);
                Callbacks.FormBuilderCallback callback = formBuilderCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                FormBuilderResponse formBuilderResponse = response.body();
                // Retrofit gives a null body for non-2xx statuses, and this is reported as
                // onError(null) without reading an error code.
                if (formBuilderResponse == null) {
                    callback.onError(null);
                    return;
                }
                // When fetching, a returned form is the success case; if there is none, the body's
                // error code goes to onApiErrorCode.
                if (formBuilderResponse.formBuilder != null) {
                    callback.onFormAvailable(formBuilderResponse.formBuilder);
                } else {
                    RejectContentController.this.onApiErrorCode(formBuilderResponse.errorCode);
                    callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call<FormBuilderResponse> call, Throwable t) {
                // Network or conversion failures give the client the same onError(null) as an
                // empty body; only the superclass sees the Throwable.
                super.onFailure(call, t);
                Callbacks.FormBuilderCallback callback = formBuilderCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                callback.onError(null);
            }
        };
    }

    private MambaCallback<ProfileMiniResponse> createProfileMiniCallback() {
        return new MambaCallback<ProfileMiniResponse>() {
            @Override
            public void onResponse(Call<ProfileMiniResponse> call, Response<ProfileMiniResponse> response) {
                super.onResponse(call, response);
                Callbacks.ProfileMiniCallback callback = profileMiniCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                ProfileMiniResponse miniResponse = response.body();
                if (miniResponse != null) {
                    // A body without a profile counts as an API error, so onProfileMiniAvailable
                    // never receives null.
                    if (miniResponse.isApiError() || miniResponse.getProfile() == null) {
                        RejectContentController.this.onApiErrorCode(miniResponse.errorCode);
                        callback.onError(null);
                    } else {
                        callback.onProfileMiniAvailable(miniResponse.getProfile());
                    }
                } else {
                    LogHelper.e(TAG, "Profile Mini is not available !");
                    callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call<ProfileMiniResponse> call, Throwable t) {
                super.onFailure(call, t);
                Callbacks.ProfileMiniCallback callback = profileMiniCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                callback.onError(null);
            }
        };
    }

    private MambaCallback<FormBuilderResponse> createFormPostCallback() {
        return new MambaCallback<FormBuilderResponse>() {
            @Override
            public void onResponse(Call<FormBuilderResponse> call, Response<FormBuilderResponse> response) {
                super.onResponse(call, response);
                Callbacks.FormPostCallback callback = formPostCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                FormBuilderResponse formBuilderResponse = response.body();
                if (formBuilderResponse == null) {
                    callback.onError(null);
                    return;
                }
                // In a post result a returned form means the values were rejected, the reverse of
                // form fetching. Without a form, isApiError decides between onSuccess with the
                // server message and onError.
                if (formBuilderResponse.formBuilder != null) {
                    callback.onFormInvalid(formBuilderResponse.formBuilder);
                } else {
                    if (!formBuilderResponse.isApiError()) {
                        callback.onSuccess(formBuilderResponse.message);
                    } else {
                        RejectContentController.this.onApiErrorCode(formBuilderResponse.errorCode);
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<FormBuilderResponse> call, Throwable t) {
                super.onFailure(call, t);
                Callbacks.FormPostCallback callback = formPostCallbacks.extractCallback(this);
                if (callback == null) {
                    return;
                }
                callback.onError(null);
            }
        };
    }

    @Override
    public void unsubscribe(ViewMediator target) {
        // Clears the mediator from each of the three adapters, whichever request kinds it used.
        formBuilderCallbacks.unsubscribe(target);
        profileMiniCallbacks.unsubscribe(target);
        formPostCallbacks.unsubscribe(target);
    }

}
