/*
 * Exposes the account settings reads and writes as calls on one controller and routes each network
 * result back to a caller callback. Every public method picks one of two listener builders and
 * asks the network calls manager for the matching request with that listener. It then passes
 * mediator, caller callback and request to bindAndExecute. Read methods use the generic get
 * listener, which delivers the received object through ObjectCallback. Write methods use the
 * change listener, which signals success through SettingChangeCallback without reading the reply
 * body. In both, resolvable errors stop at the listener, and only unresolvable ones reach the
 * caller.
 */
package ru.lorrevio.client.v2.controlles.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.GenderFilter;
import ru.lorrevio.client.model.api.v6.AgeRange;
import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IApiData;
import ru.lorrevio.client.v2.network.api.data.IEroticPhotosEnabled;
import ru.lorrevio.client.v2.network.api.data.IFindMeForInvitation;
import ru.lorrevio.client.v2.network.api.data.IMainPhotoChangingMode;
import ru.lorrevio.client.v2.network.api.data.IMessengerFilterSettings;
import ru.lorrevio.client.v2.network.api.data.IMyIncognito;
import ru.lorrevio.client.v2.network.api.data.ISearchVisibilityStatus;
import ru.lorrevio.client.v2.network.api.data.ISubscriptionsList;
import ru.lorrevio.client.v2.network.api.data.IVipSettings;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class SettingsController extends BaseController {

    private static final String LOG_TAG = SettingsController.class.getSimpleName();

    private final MambaNetworkCallsManager networkCallsManager;

    /**
     * Package-private injected constructor, used by the generated factory.
     */
    @Inject SettingsController(MambaNetworkCallsManager networkCallsManager) {
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Getting incognito status
     * @param callback custom callback
     */
    public void getIncognito(@NonNull ViewMediator mediator, @NonNull Callbacks.ObjectCallback<IMyIncognito> callback) {
        // The raw listener type makes T infer as Object in the get builder, which lets one builder
        // serve request methods whose reply types differ.
        ApiResponseCallback listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getIncognito(listener));
    }

    /**
     * Enabling incognito for the current user
     * @param callback custom callback
     */
    public void enableIncognito(@NonNull ViewMediator mediator, @Nullable Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // The callback may be null here. The change listener simply reports nothing when the
        // callback lookup yields null.
        bindAndExecute(mediator, callback, networkCallsManager.enableIncognito(listener));
    }

    /**
     * Disabling incognito for the current user
     * @param callback custom callback
     */
    public void disableIncognito(@NonNull ViewMediator mediator, @Nullable Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.disableIncognito(listener));
    }

    /**
     * getting find me for invitation status
     * @param callback custom callback
     */
    public void getFindMeForInvitation(@NonNull ViewMediator mediator, @NonNull Callbacks.ObjectCallback<IFindMeForInvitation> callback) {
        ApiResponseCallback listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getFindMeForInvitation(listener));
    }

    /**
     * setting find me for invitation status
     * @param callback custom callback
     */
    public void setFindMeForInvitation(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // The status goes to the manager after the listener; the reply body is not read, only its
        // arrival counts as success.
        bindAndExecute(mediator, callback, networkCallsManager.setFindMeForInvitation(listener, status));
    }

    public void getSearchVisibility(@NonNull ViewMediator mediator, @NonNull Callbacks.ObjectCallback<ISearchVisibilityStatus> callback) {
        ApiResponseCallback listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getSearchVisibilityStatus(listener));
    }


    public void setSearchVisibility(@NonNull ViewMediator mediator, SearchVisibility status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // The SearchVisibility value is forwarded to the manager unchanged.
        bindAndExecute(mediator, callback, networkCallsManager.setSearchVisibilityStatus(listener, status));
    }

    public void setGeolocationAutodetect(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // Uses the manager's setAutodetectLocationEnabledApi6 request, with the same change
        // listener as the other setters.
        bindAndExecute(mediator, callback, networkCallsManager.setAutodetectLocationEnabledApi6(listener, status));
    }

    public void getEroticPhotosEnabled(@NonNull ViewMediator mediator, @NonNull Callbacks.ObjectCallback<IEroticPhotosEnabled> callback) {
        ApiResponseCallback listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getEroticPhotosEnabled(listener));
    }

    public void setEroticPhotosEnabled(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.setEroticPhotosEnabled(listener, status));
    }

    public void getMessengerFilterSettings(@NonNull ViewMediator mediator, Callbacks.ObjectCallback<IMessengerFilterSettings> callback) {
        ApiResponseCallback listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getMessengerFilterSettings(listener));
    }

    public void setGenderFilter(@NonNull ViewMediator mediator, GenderFilter genderFilter, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // The genderFilter value is passed to the manager as is.
        bindAndExecute(mediator, callback, networkCallsManager.setMessengerGenderFilter(listener, genderFilter));
    }

    public void setOnlyLiked(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.setOnlyLikedMessageFilter(listener, status));
    }

    public void setOnlyVip(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.setOnlyVipMessageFilter(listener, status));
    }

    public void getVipSettings(@NonNull ViewMediator mediator, Callbacks.ObjectCallback<IVipSettings> callback) {
        ApiResponseCallback listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getVipSettings(listener));
    }

    public void setLastTimeHidden(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.setLastTimeHidden(listener, status));
    }

    public void setAgeHidden(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // The boolean is forwarded untouched. For example, status true becomes
        // setAgeVisibility(listener, true), with no inversion in this class.
        bindAndExecute(mediator, callback, networkCallsManager.setAgeVisibility(listener, status));
    }

    public void setInvisibleModeEnabled(@NonNull ViewMediator mediator, boolean status, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // Same change listener as the other setters, so success arrives as
        // onSettingsChangeSuccess.
        bindAndExecute(mediator, callback, networkCallsManager.setInvisibleModeEnabled(listener, status));
    }

    public void setMessageFilterAge(@NonNull ViewMediator mediator, AgeRange ageRange, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        // The AgeRange is passed through to the manager unchanged.
        bindAndExecute(mediator, callback, networkCallsManager.setMessageFlilterAge(listener, ageRange));
    }

    public void getSubscriptionsList(@NonNull ViewMediator mediator, Callbacks.ObjectCallback<ISubscriptionsList> callback) {
        // A typed listener here, unlike the raw ones above, so the compiler ties the reply type to
        // ISubscriptionsList.
        ApiResponseCallback<ISubscriptionsList> listener = createSettingGetCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.getSubscriptions(listener));
    }

    public void getMainPhotoChangingMode(@NonNull ViewMediator mediator, Callbacks.ObjectCallback<IMainPhotoChangingMode> callback) {
        ApiResponseCallback<IMainPhotoChangingMode> listener = createSettingGetCallback(mediator);
        // The reply type is bound to IMainPhotoChangingMode, while the matching setter sends a
        // MainPhotoChangingMode value.
        bindAndExecute(mediator, callback, networkCallsManager.getMainPhotoChangingMode(listener));
    }

    public void setMainPhotoChangingMode(@NonNull ViewMediator mediator, MainPhotoChangingMode mode, @NonNull Callbacks.SettingChangeCallback callback) {
        ApiResponseCallback<IApiData> listener = createSettingChangeCallback(mediator);
        bindAndExecute(mediator, callback, networkCallsManager.setMainPhotoChangingMode(listener, mode));
    }

    //********** PRIVATE SETTER/GETTER METHODS **********//

    private ApiResponseCallback<IApiData> createSettingChangeCallback(@NonNull ViewMediator mediator) {
        // Shared by every setter. Any successful reply, whatever its body, becomes
        // onSettingsChangeSuccess.
        return new ControllerApiResponse<IApiData>(mediator) {
            @Override
            public void onApiResponse(IApiData object) {
                handleSettingChangeResponse(object);
            }

            public void handleSettingChangeResponse(IApiData object) {
                logInfo("SettingPostListener onApiResponse");

                // The callback is looked up as SettingChangeCallback; if the lookup yields null,
                // the reply is dropped quietly.
                Callbacks.SettingChangeCallback callback = unbindCallback(this, Callbacks.SettingChangeCallback.class);
                if (callback != null) {
                    callback.onSettingsChangeSuccess();
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                logInfo("SettingPostListener onBeforeErrorResolved");

                // A resolvable error returns here before the callback is looked up, so the caller
                // never sees it.
                if (!error.isResolvable()) {
                    Callbacks.SettingChangeCallback callback = unbindCallback(this, Callbacks.SettingChangeCallback.class);
                    if (!error.isResolvable() && callback != null) {
                        callback.onError(error);
                    }
                }
            }
        };
    }

    /**
     * Generic because the setting get methods return different types
     *
     * @return created callback
     */
    private  <T> ApiResponseCallback<T> createSettingGetCallback(@NonNull ViewMediator mediator) {
        // T is fixed by each caller's target type. The ObjectCallback lookup uses the raw class,
        // so the reply type is not checked against the caller's callback at runtime.
        return new ControllerApiResponse<T>(mediator) {
            @Override
            public void onApiResponse(T object) {
                logInfo("SettingGetListener onApiResponse");

                Callbacks.ObjectCallback<T> callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    // A null reply body is reported as onError(null), so an ObjectCallback must
                    // handle a null error. For example, getVipSettings getting no body ends in
                    // onError(null).
                    if (object != null) {
                        callback.onObjectReceived(object);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo error) {
                logInfo("SettingGetListener onBeforeErrorResolved");

                // Same resolvable rule as the change listener: the callback is looked up only for
                // errors that cannot be resolved.
                if (!error.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }
        };
    }

    /**
     * Messages are tagged with the class simple name, shared by both listener kinds.
     */
    private void logInfo(String text) {
        LogHelper.i(LOG_TAG, text);
    }
}
