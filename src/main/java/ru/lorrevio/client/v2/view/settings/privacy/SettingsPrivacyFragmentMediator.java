/*
 * Holds the privacy screen's logic between the fragment and a PrivacySettingsViewModel backed by
 * SettingsController, and handles the GDPR status and consent withdrawal through GdprController.
 * Initial loading has two independent halves: the view model's setting load started by
 * viewModel.init, and the GDPR status request. Each half sets its own flag, and the data adapter
 * is told that init is complete only when both flags are set and the adapter is still waiting.
 * User actions from the fragment go to viewModel.changeSetting, and every listener callback
 * redraws the affected setting through updateSetting, which does nothing while the view is
 * stopped.
 */
package ru.lorrevio.client.v2.view.settings.privacy;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.Date;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.GenderFilter;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.domain.settings.viewmodel.PrivacySettingType;
import ru.lorrevio.client.v2.domain.settings.viewmodel.PrivacySettingsViewModel;
import ru.lorrevio.client.v2.domain.settings.viewmodel.SettingsViewModel;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.gdpr.GdprRejectWidget;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * @see SettingsPrivacyFragment
 */
public class SettingsPrivacyFragmentMediator
        extends FragmentMediator<SettingsPrivacyFragment>
        implements GdprRejectWidget.RejectDialogListener, ViewMediator.Representer {
    private static final String LOG_TAG = SettingsPrivacyFragmentMediator.class.getSimpleName();

    @Inject SettingsController settingsController;
    @Inject GdprController gdprController;

    /**
     * Built in the constructor right after injection, because it needs the injected
     * settingsController.
     */
    private final PrivacySettingsViewModel viewModel;
    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * Null while the status is unknown or when GDPR is unavailable; updateAllSettings shows the
     * section only for a non-null date.
     */
    private Date gdprDate = null;
    /**
     * Set by the GDPR status callback; completeInitIfLoaded needs it together with initLoaded.
     */
    private boolean gdprLoaded = false;
    /**
     * Set when the view model finishes its initial load.
     */
    private boolean initLoaded = false;

    SettingsPrivacyFragmentMediator() {
        // Must run before the view model is built: it fills settingsController, which is passed on
        // in the next line.
        Injector.getAppComponent().inject(this);
        viewModel = new PrivacySettingsViewModel(settingsController);
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        // After subscribing, every setting is redrawn from the model, which catches up on any
        // updates that updateSetting skipped while mViewStopped was set.
        viewModel.subscribe(settingsListener);
        updateAllSettings();
    }

    @Override
    protected void onMediatorStop() {
        viewModel.unsubscribe();
    }

    @Override
    protected void onMediatorDestroy() {
        // Both controllers were given this mediator in their calls, and are asked here to release
        // it.
        settingsController.unbind(this);
        gdprController.unbind(this);
    }

    //region Data
    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        // Kept for completeInitIfLoaded and the error callbacks, so those must not run before this
        // assignment.
        this.dataAdapter = dataAdapter;
        viewModel.init(this);
        // Runs alongside the view model's load; its callback sets gdprLoaded.
        gdprController.getStatus(this, gdprStatusCallback);
    }

    @Override
    public void representInitError(int dataCode) {
    }

    @Override
    public void representInitData() {
        updateAllSettings();
    }
    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        writeLog("onActivityResult " + resultCode);
        // результат проверки пароля
        if (requestCode == 10033) {
            // Cancelled results, and results without data, are ignored, so consent is left
            // unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                final String password = data.getStringExtra(
                    "ru.lorrevio.client.v2.view.password.VerifyPasswordActivity.RESULT_EXTRA_PASSWORD");
                // Withdrawal needs the verified password. The outcome arrives in
                // gdprRejectCallback, which may ask for the password again.
                gdprController.withdrawConsent(this, mView.getGdprDeleteMessage(), password, gdprRejectCallback);
            }
        }
    }

    @Override
    public void onAgreeRejectGdprClick() {
        log("onAgreeRejectGdprClick");
        // Agreeing in the reject dialog does not withdraw consent yet. It only opens password
        // verification, and the withdrawal is sent from onActivityResult.
        MambaNavigationUtils.openPasswordVerificationActivity(mView);

    }

    @Override
    public void onDisagreeRejectClick() {
        log("onDisagreeRejectClick");
    }
    //region View Listeners
    void onWhoCanFindClick() {
        log("onWhoCanFindClick");
        // The dialog preselects the model's current value; this cast requires the model to hold a
        // SearchVisibility for this type.
        mView.showSearchVisibilityDialog((SearchVisibility) viewModel.getSettingValue(PrivacySettingType.SEARCH_VISIBILITY));
    }

    void whoCanFindChosen(SearchVisibility value) {
        log("onWhoCanFindChoose");
        // Progress and result come back through settingsListener, which redraws the row.
        viewModel.changeSetting(this, PrivacySettingType.SEARCH_VISIBILITY, value);
    }

    void setFindMeForInvitation(boolean value) {
        log("onFindMeForInvitationChange");
        viewModel.changeSetting(this, PrivacySettingType.FIND_ME_FOR_INVITATION, value);
    }

    void setIncognito(boolean  value) {
        log("onIncognitoChange");
        viewModel.changeSetting(this, PrivacySettingType.INCOGNITO, value);
    }

    void onGenderFilterClick() {
        log("onGenderFilterClick");
        mView.showGenderFilterDialog((GenderFilter) viewModel.getSettingValue(PrivacySettingType.GENDER_FILTER));
    }

    void genderFilterChosen(GenderFilter value) {
        log("onGenderFilterChoose");
        viewModel.changeSetting(this, PrivacySettingType.GENDER_FILTER, value);
    }

    void setOnlyVip(boolean value) {
        log("onOnlyVipChange");
        viewModel.changeSetting(this, PrivacySettingType.ONLY_VIP, value);
    }

    void setOnlyLiked(boolean value) {
        log("onOnlyLikedChange");
        viewModel.changeSetting(this, PrivacySettingType.ONLY_LIKED, value);
    }

    void onGdprDataDownloadClick() {
        log("onGdprDataDownloadClick");
        MambaNavigationUtils.openGdprDataDownloadActivity(mView.getActivity());
    }
    //endregion

    //region View Represent
    private void updateAllSettings() {
        // Skipped while the view is stopped; onMediatorStart calls this again afterwards.
        if (mViewStopped) {
            return;
        }

        // Walks every PrivacySettingType, so a new constant only needs a matching case in
        // updateSetting.
        PrivacySettingType[] settings = PrivacySettingType.values();
        for (PrivacySettingType refreshSetting : settings) {
            updateSetting(refreshSetting);
        }

        if (gdprDate != null) {
            mView.showGdprDate(gdprDate);
        }
    }

    private void updateSetting(PrivacySettingType setting) {
        if (mViewStopped) {
            return;
        }
        // A row is enabled only when its setting is both loaded and valid. For example, a setting
        // that is loaded but invalid gives false, so the row is disabled while still showing its
        // value.
        boolean enabled = viewModel.isLoaded(setting) && viewModel.isValid(setting);
        Object value = viewModel.getSettingValue(setting);

        // The boolean types are cast and unboxed, so the model must hold a non-null Boolean for
        // them. INCOGNITO, FIND_ME_FOR_INVITATION and SEARCH_VISIBILITY read the value again from
        // the model instead of using value.
        switch (setting) {
            case GENDER_FILTER:
                updateGenderFilter(value, enabled);
                break;
            case ONLY_VIP:
                updateOnlyVip(value, enabled);
                break;
            case ONLY_LIKED:
                updateOnlyLiked(value, enabled);
                break;
            case INCOGNITO:
                updateIncognito(enabled);
                break;
            case FIND_ME_FOR_INVITATION:
                updateFindMeForInvitation(enabled);
                break;
            case SEARCH_VISIBILITY:
                updateSearchVisibility(enabled);
                break;
            default:
                break;
        }
    }

    private void updateGenderFilter(Object value, boolean enabled) {
        mView.updateGenderFilter((GenderFilter) value, enabled);
    }

    private void updateOnlyVip(Object value, boolean enabled) {
        mView.updateOnlyVip((Boolean) value, enabled);
    }

    private void updateOnlyLiked(Object value, boolean enabled) {
        mView.updateOnlyLiked((Boolean) value, enabled);
    }

    private void updateIncognito(boolean enabled) {
        boolean value = (Boolean) viewModel.getSettingValue(PrivacySettingType.INCOGNITO);
        mView.updateIncognito(value, enabled);
    }

    private void updateFindMeForInvitation(boolean enabled) {
        boolean value = (Boolean) viewModel.getSettingValue(PrivacySettingType.FIND_ME_FOR_INVITATION);
        mView.updateFindMeForInvitation(value, enabled);
    }

    private void updateSearchVisibility(boolean enabled) {
        SearchVisibility value = (SearchVisibility) viewModel.getSettingValue(PrivacySettingType.SEARCH_VISIBILITY);
        mView.updateWhoCanFind(value, enabled);
    }

    /**
     * Завершает инициализацию, когда загружены и настройки, и статус GDPR
     */
    private void completeInitIfLoaded() {
        // Completion is reported only once both halves have loaded and only while the adapter is
        // still waiting for it.
        if (initLoaded && gdprLoaded && dataAdapter.isWaitingForDataInit()) {
            dataAdapter.onDataInitComplete();
        }
    }
    //endregion

    private void log(String text) {
        LogHelper.d(LOG_TAG, text);
    }

    //region coll backs
    private final SettingsViewModel.SettingsModelListener<PrivacySettingType> settingsListener =
        new SettingsViewModel.SettingsModelListener<PrivacySettingType>() {
            @Override
            public void onSettingSuccessInited(PrivacySettingType modelSetting) {
                updateSetting(modelSetting);
            }

            @Override
            public void onSettingFailedInited(PrivacySettingType modelSetting) {
                // A failed setting reports an init error with code 0 and still redraws its row,
                // whose enabled state then follows the model.
                dataAdapter.onDataInitError(0);
                updateSetting(modelSetting);
            }

            @Override
            public void onInitLoadingStarted() {
            }

            @Override
            public void onInitLoadingFinished() {
                // Marks the view model's half of the load as done; the GDPR half may still be
                // pending.
                initLoaded = true;
                completeInitIfLoaded();
            }

            @Override
            public void onSettingStartUpdating(PrivacySettingType modelSetting) {
                updateSetting(modelSetting);
            }

            @Override
            public void onSettingFailedUpdated(PrivacySettingType modelSetting) {
                updateSetting(modelSetting);
            }

            @Override
            public void onSettingSuccessUpdated(PrivacySettingType modelSetting) {
                updateSetting(modelSetting);
            }
        };

    private final Callbacks.GdprStatusCallback gdprStatusCallback = new Callbacks.GdprStatusCallback() {
        @Override
        public void onReceived(Date date) {
            // The date is stored so that updateAllSettings can show it again after a restart.
            gdprLoaded = true;
            gdprDate = date;
            completeInitIfLoaded();
            // Also shown right away, because the full redraw in onMediatorStart may already have
            // run before the date arrived.
            mView.showGdprDate(date);
        }

        @Override
        public void onGdprUnavailable() {
            gdprLoaded = true;
            // Clearing the date keeps later full redraws from showing the GDPR section.
            gdprDate = null;
            completeInitIfLoaded();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            // gdprLoaded stays false here, so completeInitIfLoaded never reports completion after
            // this error.
            dataAdapter.onDataInitError(0);
        }
    };

    private final Callbacks.GdprRejectCallback gdprRejectCallback = new Callbacks.GdprRejectCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onNeedPassword() {
            // The controller asked for the password again, so verification restarts and the result
            // returns through onActivityResult.
            MambaNavigationUtils.openPasswordVerificationActivity(mView);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            log("withdrawConsent error");
            // The fragment may no longer have an activity when the error arrives; in that case no
            // toast is shown.
            if (mView.getActivity() != null) {
                Toast.makeText(mView.getActivity(), R.string.error_occured_try_again, Toast.LENGTH_LONG).show();
            }
        }
    };
    //endregion
}
