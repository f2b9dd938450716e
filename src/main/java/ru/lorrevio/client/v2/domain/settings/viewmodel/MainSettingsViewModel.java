/*
 * Drives the main settings screen through the SettingsViewModel load and change cycle for three
 * settings. Erotic photos and main photo mode go straight to SettingsController, and
 * mapServerValue unwraps their response objects into a Boolean and a mode. Geolocation is loaded
 * as a location string from ProfileController for the current account's user id. It is changed by
 * sending the coordinates held by IAppSettingsGateway. The base class then reloads the string,
 * because the text the server will produce is not known in advance.
 */
package ru.lorrevio.client.v2.domain.settings.viewmodel;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.network.api.data.IEroticPhotosEnabled;
import ru.lorrevio.client.v2.network.api.data.IMainPhotoChangingMode;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class MainSettingsViewModel extends SettingsViewModel<MainSettingType> {

    private final SettingsController settingsController;
    private final ProfileController profileController;
    private final IAccountGateway accountGateway;
    private final IAppSettingsGateway appSettingsGateway;


    public MainSettingsViewModel(SettingsController settingsController,
                                 ProfileController profileController,
                                 IAccountGateway accountGateway,
                                 IAppSettingsGateway appSettingsGateway) {
        this.settingsController = settingsController;
        this.profileController = profileController;
        this.accountGateway = accountGateway;
        this.appSettingsGateway = appSettingsGateway;
    }

    @Override
    protected MainSettingType[] getSettingTypes() {
        return MainSettingType.values();
    }

    @NonNull
    @Override
    protected Object getDefaultValue(MainSettingType settingType) {
        switch (settingType) {
            case GEOLOCATION: return "";
            case EROTIC_PHOTOS: return false;
            case MAIN_PHOTO: return MainPhotoChangingMode.AUTO;
            default: {
                throw new RuntimeException();
            }
        }
    }

    @Override
    protected void initSetting(ViewMediator viewMediator, MainSettingType settingType, Callbacks.ObjectCallback loadCallback) {
        switch (settingType) {
            case GEOLOCATION:
                // The wrapper reports a null location string as a load failure, so null never
                // reaches the base state, whose value is @NonNull.
                profileController.getLocationStringByProfile(viewMediator, accountGateway.getUserId(), toStringCallback(loadCallback));
                break;
            case EROTIC_PHOTOS:
                settingsController.getEroticPhotosEnabled(viewMediator, loadCallback);
                break;
            case MAIN_PHOTO:
                settingsController.getMainPhotoChangingMode(viewMediator, loadCallback);
                break;

        }
    }

    @Override
    protected void changeSettingImpl(ViewMediator viewMediator, MainSettingType settingType, Object value, Callbacks.SettingChangeCallback changeCallback) {
        switch (settingType) {
            case GEOLOCATION:
                // The passed value is ignored for geolocation, and the coordinates come from the
                // Location stored in the gateway. With no location the change fails at once
                // through onError(null), which the refresh callback turns into a rollback to the
                // previous value.
                Location location = appSettingsGateway.getLocation();
                if (location != null) {
                    profileController.updateCoord(viewMediator, location.getLatitude(), location.getLongitude(), toApiSuccessCallback(changeCallback));
                } else {
                    changeCallback.onError(null);
                }
                break;
            case EROTIC_PHOTOS:
                // The casts expect the same type as the default, a Boolean here and a
                // MainPhotoChangingMode below. Any other type throws ClassCastException before a
                // request is made.
                settingsController.setEroticPhotosEnabled(viewMediator, (Boolean)value, changeCallback);
                break;
            case MAIN_PHOTO:
                settingsController.setMainPhotoChangingMode(viewMediator, (MainPhotoChangingMode)value, changeCallback);
                break;
        }
    }

    @Override
    protected boolean isNeedToRefreshSettingAfterUpdate(MainSettingType settingType) {
        // Geolocation always reloads after a successful change, because the displayed string comes
        // from the server. Other types fall back to the base rule, which returns false.
        return settingType == MainSettingType.GEOLOCATION || super.isNeedToRefreshSettingAfterUpdate(settingType);
    }

    @Override
    protected Object mapServerValue(MainSettingType settingType, Object serverValue) {
        switch (settingType) {
            case EROTIC_PHOTOS: return ((IEroticPhotosEnabled) serverValue).isEnabled();
            case MAIN_PHOTO: return ((IMainPhotoChangingMode) serverValue).getMode();
            // Geolocation already arrives as a String through toStringCallback, so it is stored
            // unchanged.
            case GEOLOCATION: default: return serverValue;

        }
    }


    /**
     * Adapts a typed String callback to the raw load callback. The cast assumes the controller
     * delivers a String or null.
     */
    private Callbacks.ObjectCallback<String> toStringCallback(Callbacks.ObjectCallback<String> callback) {
        return new Callbacks.ObjectCallback()  {
            @Override
            public void onObjectReceived(Object object) {
                String value = (String) object;
                if (value != null) {
                    callback.onObjectReceived(value);
                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                callback.onError(error);
            }
        };
    }


    /**
     * Bridges ProfileController's success and error callback to the setting-change callback the
     * base class expects, so a successful updateCoord leads into the reload of the refresh path.
     */
    private Callbacks.ApiSuccessCallback toApiSuccessCallback(Callbacks.SettingChangeCallback callback) {
        return new Callbacks.ApiSuccessCallback() {
            @Override
            public void onSuccess() {
                callback.onSettingsChangeSuccess();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                callback.onError(error);
            }
        };
    }

}
