/*
 * Drives the profile removal screen: it loads the account email, requests removal, and keeps the
 * screen in one of three states held in the state field. initData shows progress and asks the
 * profile controller for the email; the result is stored in email and in the account gateway, then
 * reported to the data adapter. A removal click shows progress and calls the removal controller,
 * whose callback sets the state and closes the screen. Every state change goes through setState,
 * and applyState draws it only while the view is started.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.app.FragmentManager;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IProfileEmail;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class ProfileRemovalFragmentMediator extends FragmentMediator<ProfileRemovalFragment> implements ViewMediator.Representer {

    private static final String logTag = "ProfileRemovalFragmentMediator";

    @Inject
    RemoveProfileController removeProfileController;

    @Inject
    ProfileController profileController;

    @Inject
    IAccountGateway accountGateway;

    /**
     * Starts empty and stays empty if the email response is null, so the description is then
     * formatted with an empty string.
     */
    private String email = "";

    /**
     * Set when removal succeeds while the view is stopped; onMediatorStart then shows the dialog,
     * closes the screen once and clears the flag.
     */
    private boolean closePending = false;

    // -1 error, 0 progress, 1 content
    private int state = 1;

    /**
     * Saved by initData and used by profileEmailCallback, so initData has to run before the email
     * request can answer.
     */
    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    private Callbacks.SettingRemoveProfileCallback removeProfileCallback = new Callbacks.SettingRemoveProfileCallback() {
        @Override
        public void onRemoveProfileSuccess() {
            logEvent("SettingRemoveProfileCallback onRemoveProfileSuccess");
            setState(1);
            // The state is stored first. If the view is stopped, the dialog and the back-stack pop
            // are put off until onMediatorStart instead of touching the fragment now.
            if (mViewStopped) {
                closePending = true;
                return;
            }
            mView.showMailInfoDialog();
            closeScreen();
        }

        @Override
        public void onInvalidEmailError() {
            logEvent("SettingRemoveProfileCallback onInvalidEmailError");
            // After an invalid email the screen returns to content, so the remove row can be
            // tapped again.
            mView.showInvalidEmailErrorMessage();
            setState(1);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            logEvent("SettingRemoveProfileCallback Error on Profile removal " + errorInfo);
            setState(-1);
        }
    };

    private Callbacks.ObjectCallback<IProfileEmail> profileEmailCallback = new Callbacks.ObjectCallback<IProfileEmail>() {
        @Override
        public void onObjectReceived(IProfileEmail data) {
            handleProfileEmail(data);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            logEvent("GetProfileEmailCallback on Error " + error);
            // Reports an init failure with error type 0; representInitError ignores the type.
            dataPresentAdapter.onDataInitError(0);
        }

        private void handleProfileEmail(IProfileEmail profileEmail) {
            logEvent("GetProfileEmailCallback onObjectReceived " + profileEmail);
            // A null response keeps the previous email but still reports init as complete.
            if (profileEmail != null) {
                email = profileEmail.getEmail();
                accountGateway.setAccountEmail(profileEmail.getEmail());
            }
            dataPresentAdapter.onDataInitComplete();
        }
    };

    public ProfileRemovalFragmentMediator() {

        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorCreate() {

        // Do nothing now
    }

    @Override
    protected void onMediatorStart() {

        // Redraws the stored state, because setState calls made while the view was stopped were
        // only recorded.
        applyState();
        if (closePending) {
            // The flag is cleared before closing, so a later start cannot show the dialog a second
            // time.
            closePending = false;
            mView.showMailInfoDialog();
            closeScreen();
        }
    }

    @Override
    protected void onMediatorStop() {

        // Do nothing now
    }

    @Override
    protected void onMediatorDestroy() {

        // The null checks let a repeated destroy pass quietly.
        if(removeProfileController != null) {
            removeProfileController.unbind(this);
            removeProfileController = null;
        }
        if(profileController != null) {
            profileController.unbind(this);
            profileController = null;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {

        this.dataPresentAdapter = dataPresentAdapter;
        setState(0);
        profileController.getProfileEmail(this, profileEmailCallback);
    }

    @Override
    public void representInitData() {

        mView.setRemoveProfileDescriptionText(email);
        setState(1);
    }

    @Override
    public void representInitError(int errorType) {
        // Every error type maps to the single error state.
        setState(-1);
    }

    /**
     * Opens the screen for hiding the profile from search
     */
    public void onSearchVisibilityDisabledClick() {

        FragmentManager fragmentManager = mView.getActivity().getFragmentManager();
        // The transaction is added to the back stack, so back returns to this screen. The hide
        // screen's success handler pops to back-stack index 1 inclusive, so how many screens it
        // removes depends on how deep this entry sits.
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, DisableProfileSearchVisibilityFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Method for handle remove profile click
     */
    public void onRemoveSettingsClick() {
        setState(0);
        removeProfileController.requestProfileRemoval(this, removeProfileCallback);
    }

    private void closeScreen() {

        FragmentManager fm = mView.getActivity().getFragmentManager();
        fm.popBackStack();
    }

    private void logEvent(String message) {

        LogHelper.i(logTag, message);
    }

    private void setState(int newState) {

        // The state is stored even when nothing can be drawn; only a later call to
        // applyState shows it.
        state = newState;
        applyState();
    }

    private void applyState() {

        // Nothing is drawn while the view is stopped or absent; the value already in state is
        // shown on the next onMediatorStart. A value other than -1, 0 or 1 changes no visibility.
        if (mViewStopped || mView == null) {
            return;
        }
        switch (state) {
            case 0:
                showProgress();
                break;
            case 1:
                showContent();
                break;
            case -1:
                showError();
                break;
        }
    }

    private void showContent() {

        mView.showContentState();
    }

    private void showProgress() {

        mView.showProgressState();
    }

    private void showError() {

        mView.showErrorState();
    }
}
