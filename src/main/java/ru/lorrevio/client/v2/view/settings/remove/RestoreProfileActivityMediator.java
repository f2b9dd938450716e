/*
 * Drives the restore screen's logout: a back press becomes a confirmation dialog on the view, and
 * confirming it calls LoginController.doLogout with a callback that only logs the outcome. The
 * controller is injected in the constructor through the app component and released in
 * onMediatorDestroy, so onLogoutRequest has to come between those two points.
 */
package ru.lorrevio.client.v2.view.settings.remove;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class RestoreProfileActivityMediator extends ActivityMediator<RestoreProfileActivity> {

    public static final String TAG = RestoreProfileActivityMediator.class.getSimpleName();

    @Inject
    LoginController loginController;

    public RestoreProfileActivityMediator() {
        // Injecting in the constructor sets loginController as soon as the object exists, before
        // any lifecycle callback.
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
        // unbind gets the same object that was passed to doLogout, and the null check keeps a
        // repeated destroy from failing.
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }
    }

    public void onBackPressed() {
        mView.openLogOutDialog();
    }

    public void onLogoutRequest() {
        LogHelper.i(TAG, "On logout request");
        loginController.doLogout(this, logOutCallback);
    }

    /**
     * All three outcomes only log and nothing reaches the view, so any navigation after logout has
     * to come from elsewhere.
     */
    private Callbacks.LogOutCallback logOutCallback = new Callbacks.LogOutCallback() {
        @Override
        public void onLogout(String rawResponse) {
            LogHelper.d(TAG, "LogOutCallback On Logout complete: " + rawResponse);
        }

        @Override
        public void onLogoutError(@Nullable String rawResponse) {
            LogHelper.e(TAG, "LogOutCallback On Logout error: " + rawResponse);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "LogOutCallback On Logout unknown error: " + errorInfo);
        }
    };
}
