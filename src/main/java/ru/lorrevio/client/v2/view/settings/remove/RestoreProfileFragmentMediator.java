/*
 * Runs the restore request for RestoreProfileFragment and turns its outcome into a view action:
 * success opens the start screen, and both failure callbacks show the same error message. The
 * controller is injected when the object is built and released in onMediatorDestroy, so
 * onRestoreProfileRequest only works between the two.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class RestoreProfileFragmentMediator extends FragmentMediator<RestoreProfileFragment> {

    public static final String TAG = RestoreProfileFragmentMediator.class.getSimpleName();

    @Inject
    RemoveProfileController removeProfileController;

    public RestoreProfileFragmentMediator() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // unbind gets the same object that was passed to restoreProfile, and the null check makes
        // a repeated destroy harmless.
        if (removeProfileController != null) {
            removeProfileController.unbind(this);
            removeProfileController = null;
        }
    }

    public void onRestoreProfileRequest() {
        removeProfileController.restoreProfile(this, restoreCallback);
    }

    /**
     * The callback reaches the fragment through mView, so it depends on the view still being
     * attached when the controller answers.
     */
    private Callbacks.RestoreProfileCallback restoreCallback = new  Callbacks.RestoreProfileCallback() {
        @Override
        public void onRestoreSuccess() {
            logInfo("RestoreProfileCallback Success profile restore");
            mView.openStartScreen();
        }

        @Override
        public void onRestoreError() {
            logInfo("RestoreProfileCallback Error on profile restoring");
            mView.showRestoringErrorMessage();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            logInfo("RestoreProfileCallback Error on profile restoring " + errorInfo);
            mView.showRestoringErrorMessage();
        }
    };

    private void logInfo(String s) {
        LogHelper.i(TAG, s);
    }
}
