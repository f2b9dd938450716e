/*
 * Sends the request that sets search visibility to nobody, then reacts to its result. The
 * constructor injects the settings controller and builds the view model from it. A click calls
 * onDisableProfileSearchVisibilityClick, and settingChangeCallback then either shows a success
 * message and pops the back stack or shows an error message. onMediatorDestroy unbinds this
 * mediator from the controller.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.app.FragmentManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.domain.settings.SearchVisibility;
import ru.lorrevio.client.v2.domain.settings.viewmodel.PrivacySettingType;
import ru.lorrevio.client.v2.domain.settings.viewmodel.PrivacySettingsViewModel;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class DisableProfileSearchVisibilityFragmentMediator extends FragmentMediator<DisableProfileSearchVisibilityFragment> {
    private static final String logTag = "DisableProfileSearchVisibilityFragmentMediator";

    @Inject
    SettingsController settingsController;

    private final PrivacySettingsViewModel privacySettingsViewModel;

    /**
     * On success the back stack is popped down to the entry at index 1, inclusive, so that entry
     * and every entry above it are removed. For example, with entries at indices 0, 1 and 2, only
     * entry 0 remains. The stack needs at least two entries, or getBackStackEntryAt(1) throws.
     */
    Callbacks.SettingChangeCallback settingChangeCallback = new Callbacks.SettingChangeCallback() {
        @Override
        public void onSettingsChangeSuccess() {
            FragmentManager fm = mView.getActivity().getFragmentManager();
            showSuccessMessage();
            fm.popBackStack(fm.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            showErrorMessage();
        }
    };

    DisableProfileSearchVisibilityFragmentMediator() {
        // Injection has to come first, because the view model is built from settingsController,
        // which is null until inject runs.
        Injector.getAppComponent().inject(this);
        privacySettingsViewModel = new PrivacySettingsViewModel(settingsController);
    }

    @Override
    protected void onMediatorCreate() {
        // Do nothing now
    }

    @Override
    protected void onMediatorStart() {
        // Do nothing now
    }

    @Override
    protected void onMediatorStop() {
        // Do nothing now
    }

    @Override
    protected void onMediatorDestroy() {
        // The null check makes a repeated destroy a no-op.
        if(settingsController != null) {
            settingsController.unbind(this);
            settingsController = null;
        }
    }

    public void onDisableProfileSearchVisibilityClick() {
        privacySettingsViewModel.changeSetting(
                DisableProfileSearchVisibilityFragmentMediator.this,
                PrivacySettingType.SEARCH_VISIBILITY,
                SearchVisibility.NOBODY,
                settingChangeCallback);
    }

    /**
     * The snackbar is attached to the activity's content view rather than to this fragment's view,
     * so it stays visible after the back-stack pop that follows it.
     */
    public void showSuccessMessage() {
        Snackbar.make(mView.getActivity().getWindow().findViewById(android.R.id.content),
                R.string.search_visibility_disabled,
                Snackbar.LENGTH_LONG).show();
    }

    private void showErrorMessage() {
        Snackbar.make(mView.getActivity().getWindow().findViewById(android.R.id.content),
                R.string.error_occured_try_again,
                Snackbar.LENGTH_LONG).show();
    }

}
