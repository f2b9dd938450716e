/*
 * Drives the main settings screen: it owns a MainSettingsViewModel built from injected controllers
 * and gateways, turns fragment events into model changes, and renders model callbacks back into
 * the fragment. Lifecycle order matters: the constructor injects dependencies before building the
 * model, start subscribes and registers the location listener and then paints every setting, and
 * stop undoes both. Initial loading starts two requests, the model's init and the profile-removal
 * check, and each reports to the DataPresentAdapter given to initData. Geolocation uses a
 * permission flow plus a pendingLocationUpdate flag that lets a later setting-change callback
 * finish an update.
 */
package ru.lorrevio.client.v2.view.settings.main;

import android.content.Intent;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.settings.viewmodel.MainSettingType;
import ru.lorrevio.client.v2.domain.settings.viewmodel.MainSettingsViewModel;
import ru.lorrevio.client.v2.domain.settings.viewmodel.SettingsViewModel;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IRemoveProfileAllowedResponse;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.settings.remove.ProfileRemovalFragment;

/**
 * Медиатор для фрагмента с основными настройками {@link SettingsMainFragment}.
 * Управляет состоянием основных настроек и предоставляет возможность пользователю
 * изменить эти данные.
 */
public class SettingsMainFragmentMediator extends FragmentMediator<SettingsMainFragment> implements ViewMediator.Representer {

    private static final String TAG = "SettingsMainFragmentMediator";

    @Inject
    SettingsController mSettingsController;

    @Inject
    GeoLocationController mGeoLocationController;

    @Inject
    RemoveProfileController mRemoveProfileController;

    @Inject
    ProfileController mProfileController;

    @Inject
    IAccountGateway mAccountGateway;

    @Inject
    IAppSettingsGateway mAppSettingsGateway;

    /**
     * Ссылка на view-модель с основными настройками.
     * View-модель хранит в себе собственно данные, используемые на view
     * и медиатор отвечает за обновление данных, разруливание ошибок сохранения
     * и предоставление view необходимой информации для показа пользователю.
     */
    private final MainSettingsViewModel viewModel;

    /**
     * Текущее состояние представляения
     */
    private int state = STATE_CONTENT;

    /**
     * Состояния для view
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_PROGRESS = 0;
    private static final int STATE_CONTENT = 1;

    /**
     * Passed to onDataInitError when the removal check fails, and matched again in
     * representInitError; other error codes are ignored there.
     */
    private static final int ERROR_INIT_LOAD_FAILED = 1337;

    /**
     * Интерфейс для уведомления экрана (фрагмента) об окончании первоначальной загрузки данных.
     */
    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    /**
     * Starts empty and is replaced by the default label in onMediatorCreate, then possibly by the
     * removal-check result; representInitData shows whatever is stored here.
     */
    private String removeProfileText = "";
    private boolean removeProfileEnabled = true;

    /**
     * Set only when a location fix has been requested because none was stored; the next
     * setting-change callback clears it and retries updateLocation.
     */
    private boolean pendingLocationUpdate = false;

    SettingsMainFragmentMediator() {
        // Injection must run before the next line, because the view-model is built from the
        // injected controllers and gateways and would otherwise receive nulls.
        Injector.getAppComponent().inject(this);
        viewModel = new MainSettingsViewModel(mSettingsController, mProfileController, mAccountGateway, mAppSettingsGateway);
    }

    @Override
    protected void onMediatorCreate() {
        // This needs mView, so the default label is read here rather than in the constructor.
        removeProfileText = mView.getString(R.string.settings_remove_profile);
    }

    @Override
    protected void onMediatorStart() {
        viewModel.subscribe(settingsModelListener);
        mAppSettingsGateway.registerLocationChangedListener(settingChangedListener);
        // Paints every row from the model's current values right away, without waiting for a model
        // callback.
        loadAllSettings();
    }

    @Override
    protected void onMediatorStop() {
        // Mirrors onMediatorStart, undoing both registrations it made.
        mAppSettingsGateway.unregisterChangedListener(settingChangedListener);
        viewModel.unsubscribe();
    }

    @Override
    protected void onMediatorDestroy() {
        // The geolocation, settings and removal controllers are unbound and dropped here;
        // mProfileController and the gateways are left as they are.
        if (mGeoLocationController != null) {
            mGeoLocationController.unbind(this);
            mGeoLocationController = null;
        }

        if (mSettingsController != null) {
            mSettingsController.unbind(this);
            mSettingsController = null;
        }

        if (null != mRemoveProfileController) {
            mRemoveProfileController.unbind(this);
            mRemoveProfileController = null;
        }
    }

    //region Model first load
    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // Progress is shown first and stays until representInitData or representInitError changes
        // the state.
        setState(STATE_PROGRESS);
        this.dataPresentAdapter = dataPresentAdapter;
        viewModel.init(this);

        // The removal check is started next to the model init; its callback also reports to
        // dataPresentAdapter, so the adapter hears from both.
        mRemoveProfileController.checkRemoveProfileAllowed(this, removeProfileCallback);
    }

    @Override
    public void representInitData() {
        setState(STATE_CONTENT);

        // Re-applies the stored removal label and enabled flag, so the row matches the last
        // removal-check result.
        mView.setRemoveTVInfo(removeProfileText, removeProfileEnabled);
    }

    @Override
    public void representInitError(int errorCodeRes) {
        // Only ERROR_INIT_LOAD_FAILED switches to the error panel, whose retry button calls
        // refreshData; other codes leave the current state.
        switch (errorCodeRes) {
            case ERROR_INIT_LOAD_FAILED:
                setState(STATE_ERROR);
                applyState();
        }
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is updated only when the request was for location and permission is now
        // granted; a denial leaves the screen unchanged.
        if (requestCode == PermissionsManager.REQUEST_LOCATION_PERMISSION) {
            if (PermissionsManager.get().isLocationGranted()) {
                updateLocation();
            }
        }
    }

    //region Actions
    /**
     * Вызвается фрагментом при намерении пользователя
     * изменить email
     */
    void onEmailClick() {
        writeLog("onEmailSettingsClick");
        // The string is set as the Intent action on the SettingsFormActivity intent built in
        // openSettingsForm.
        openSettingsForm("email");
    }

    /**
     * Вызвается фрагментом при намерении пользователя
     * изменить пароль
     */
    void onPasswordClick() {
        writeLog("onPasswordSettingsClick");
        openSettingsForm("password");
    }

    /**
     * Вызвается фрагментом при намерении пользователя
     * изменить режим смены главного фото
     */
    void onMainPhotoClick() {
        writeLog("onMainPhotoSettingsClick");
        // The stored value is cast to MainPhotoChangingMode; the dialog preselects it and returns
        // the choice through onMainPhotoChangingModeChosen.
        MainPhotoChangingMode mode = (MainPhotoChangingMode) viewModel.getSettingValue(MainSettingType.MAIN_PHOTO);
        mView.showMainPhotoModeDialog(mode);
    }

    /**
     * Вызвается фрагментом при смене положения переключателя
     * показа эро-фото
     *
     * @param isChecked положение переключателя
     */
    void onXxxPhotoChanged(boolean isChecked) {
        writeLog("onXxxPhotoSettingsClick");
        // The model applies the change and reports back through settingsModelListener, which
        // repaints the row.
        viewModel.changeSetting(this, MainSettingType.EROTIC_PHOTOS, isChecked);
    }

    /**
     * Вызвается фрагментом при нажатии на кнопку или пункт выбора
     * геопозиции.
     */
    void onGeolocationClick() {
        writeLog("onGeolocationSettingClick");

        // There are four outcomes. Granted with location enabled runs updateLocation, and granted
        // but disabled shows the enable-location dialog. Not granted with never-ask set shows the
        // rationale request. Otherwise the permission request is made and answered in
        // onRequestPermissionsResult.
        PermissionsManager permissionsManager = PermissionsManager.get();
        if (permissionsManager.isLocationGranted()) {
            if (mGeoLocationController.isLocationEnabled(mView.getActivity())) {
                updateLocation();
            } else {
                GeoLocationController.showLocationEnableDialog(mView.getActivity(), null);
            }
        } else {
            if (permissionsManager.neverAskForLocation(mView)) {
                permissionsManager.requestRationaleLocationPermission(mView, new PermissionsManager.DismissListener() {
                    @Override
                    public void onDismiss() {
                        // Do nothing
                    }
                });
            } else {
                permissionsManager.requestLocationPermission(mView);
            }
        }
    }

    /**
     * Вызвается фрагментом при выборе пользователем нового режима
     * смены главного фото
     *
     * @param selectedMode новый режим смены фото
     */
    void onMainPhotoChangingModeChosen(MainPhotoChangingMode selectedMode) {
        writeLog("onMainPhotoChangingModeChoosen");
        viewModel.changeSetting(this, MainSettingType.MAIN_PHOTO, selectedMode);
    }

    /**
     * Обновляет на view состояние всех основных настроек.
     */
    private void loadAllSettings() {
        // Iterates every MainSettingType, so each row is painted from the model whether or not it
        // is loaded yet.
        for (MainSettingType settingType : MainSettingType.values()) {
            updateSetting(settingType);
        }
    }

    void refreshData() {
        // Requires initData to have run first, since it uses the adapter stored there.
        dataPresentAdapter.invalidateInitData();
    }

    private void updateSetting(MainSettingType settingType) {
        // A row is enabled only when its setting is both loaded and valid; while loading or after
        // a failure it is shown disabled, with whatever value the model returns.
        boolean isValid = viewModel.isLoaded(settingType) && viewModel.isValid(settingType);
        // There is no default branch, so a MainSettingType without a case here is never painted.
        switch (settingType) {
            case GEOLOCATION:
                updateGeolocation(isValid);
                break;
            case EROTIC_PHOTOS:
                updateXxxPhoto(isValid);
                break;
            case MAIN_PHOTO:
                updateMainPhoto(isValid);
                break;
        }
    }

    private void updateGeolocation(boolean isValid) {
        // Each update method casts the model's value to the type that setting holds: String for
        // GEOLOCATION, Boolean for EROTIC_PHOTOS and the enum for MAIN_PHOTO.
        String settingValue = (String) viewModel.getSettingValue(MainSettingType.GEOLOCATION);
        mView.setGeolocationState(settingValue, isValid);
    }

    private void updateXxxPhoto(boolean isValid) {
        boolean settingValue = (Boolean) viewModel.getSettingValue(MainSettingType.EROTIC_PHOTOS);
        mView.setXxxPhotoState(settingValue, isValid);
    }

    private void updateMainPhoto(boolean isValid) {
        MainPhotoChangingMode changingMode = (MainPhotoChangingMode) viewModel.getSettingValue(MainSettingType.MAIN_PHOTO);
        mView.setMainPhotoState(changingMode, isValid);
    }

    private void openSettingsForm(String action) {
        Intent intent = new Intent(mView.getActivity(), SettingsFormActivity.class);
        intent.setAction(action);
        mView.startActivity(intent);
    }

    private void setState(int state) {
        this.state = state;
        applyState();
    }

    private void applyState() {
        // When the view is stopped or absent, the state is only stored and nothing is shown by
        // this call.
        if (!mViewStopped && null != mView) {
            switch (state) {
                case STATE_PROGRESS:
                    showProgress();
                    break;
                case STATE_ERROR:
                    showError();
                    break;
                case STATE_CONTENT:
                    showContent();
                    break;
            }
        }
    }

    private void showError() {
        mView.showErrorState();
    }

    private void showProgress() {
        mView.showProgressState();
    }

    private void showContent() {
        mView.showContentState();
    }
    //endregion

    //region Listeners
    private final SettingsViewModel.SettingsModelListener<MainSettingType> settingsModelListener
            = new SettingsViewModel.SettingsModelListener<MainSettingType>() {

        // Every per-setting callback, whether an update starts, succeeds or fails or an init
        // succeeds or fails, repaints just that row; isValid in updateSetting decides whether it
        // is enabled.
        @Override
        public void onInitLoadingStarted() {
            // Nothing
        }

        @Override
        public void onInitLoadingFinished() {
            // Reports the model side of the initial load; the removal callback below reports the
            // other side to the same adapter.
            dataPresentAdapter.onDataInitComplete();
        }

        @Override
        public void onSettingStartUpdating(MainSettingType settingType) {
            updateSetting(settingType);
        }

        @Override
        public void onSettingSuccessUpdated(MainSettingType settingType) {
            updateSetting(settingType);
        }

        @Override
        public void onSettingFailedUpdated(MainSettingType settingType) {
            updateSetting(settingType);
        }

        @Override
        public void onSettingSuccessInited(MainSettingType settingType) {
            updateSetting(settingType);
        }

        @Override
        public void onSettingFailedInited(MainSettingType settingType) {
            updateSetting(settingType);
        }
    };

    private final OnSettingChangedListener settingChangedListener = new OnSettingChangedListener() {
        @Override
        public void onSettingChanged(String key) {
            writeLog("onSettingChanged " + key);

            // This reacts to a change of any key. The flag is cleared before updateLocation, so
            // that if no location is stored yet, updateLocation can set it again for the next
            // callback.
            if (pendingLocationUpdate) {
                pendingLocationUpdate = false;
                updateLocation();
            }
        }
    };

    private Callbacks.ObjectCallbackWithEmpty<IRemoveProfileAllowedResponse> removeProfileCallback =
            new Callbacks.ObjectCallbackWithEmpty<IRemoveProfileAllowedResponse>() {
                @Override
                public void onObjectReceived(IRemoveProfileAllowedResponse object) {
                    // A response object means removal is not yet allowed: the text shows the part
                    // of willBeAllowedAt before the first space, and the row is disabled.
                    writeLog("RemoveProfileAllowedCallback onObjectReceived / Remove Profile will be Allowed at " + object.willBeAllowedAt());
                    removeProfileText = mView.getString(R.string.profile_remove_allowed, extractDate(object.willBeAllowedAt()));
                    removeProfileEnabled = false;
                    mView.setRemoveTVInfo(removeProfileText, removeProfileEnabled);
                    dataPresentAdapter.onDataInitComplete();
                }

                @Override
                public void onObjectEmpty() {
                    writeLog("RemoveProfileAllowedCallback onObjectEmpty");
                    // An empty response means removal is allowed, so the default label and the
                    // enabled row are restored.
                    removeProfileText = mView.getString(R.string.settings_remove_profile);
                    removeProfileEnabled = true;
                    mView.setRemoveTVInfo(removeProfileText, removeProfileEnabled);
                    dataPresentAdapter.onDataInitComplete();
                }

                @Override
                public void onError(@Nullable ProcessErrorInfo error) {
                    writeLog("RemoveProfileAllowedCallback onError = " + String.valueOf(error));
                    // An error leaves the label untouched and reports ERROR_INIT_LOAD_FAILED, the
                    // code that representInitError switches on.
                    dataPresentAdapter.onDataInitError(ERROR_INIT_LOAD_FAILED);
                }

            };

    /**
     * Возвращает часть строки до первого пробела (дату без времени)
     */
    private String extractDate(final String date) {
        // For "A B" the split yields ["A", "B"] and "A" is returned; a string with no space,
        // including an empty one, comes back unchanged.
        final String[] split = date.split(" ");

        return split[0];
    }

    /**
     * Запускает фрагмент удаления профиля
     */
    public void onRemoveProfileClick() {
        writeLog("onRemoveProfileClick");

        final ProfileRemovalFragment profileRemovalFragment = ProfileRemovalFragment.newInstance();
        // Replaces the whole activity content with the removal fragment and adds the transaction
        // to the back stack, so Back returns to this screen.
        mView.getActivity().getFragmentManager().beginTransaction().replace(android.R.id.content, profileRemovalFragment).addToBackStack(null).commit();
    }

    //endregion

    private void updateLocation() {
        // With a stored location, the current GEOLOCATION value is resubmitted through
        // changeSetting. Without one, but with permission, a single location request is started
        // and the pending flag makes the next setting-change callback call this method again.
        // Without permission nothing happens.
        if (mAppSettingsGateway.getLocation() != null) {
            viewModel.changeSetting(this, MainSettingType.GEOLOCATION,
                    viewModel.getSettingValue(MainSettingType.GEOLOCATION));
        } else if (PermissionsManager.get().isLocationGranted()) {
            pendingLocationUpdate = true;
            mGeoLocationController.startSingleLocationService(mView.getActivity());
        }
    }
}
