/*
 * Mediator for the email confirmation activity: it gets its LoginController by injection on
 * create, tells the activity to show its content on each start, turns quit clicks into the logout
 * dialog and sends the logout request once the user confirms. The logout callback only logs the
 * result. On destroy it unbinds from the controller and drops the reference.
 */
package ru.lorrevio.client.v2.view.email.confirmation;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class EmailConfirmationActivityMediator extends ActivityMediator<EmailConfirmationActivity> {
    private static final String TAG = EmailConfirmationActivityMediator.class.getSimpleName();

    @Inject
    LoginController loginController;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Runs on every start, so the fragment is placed or re-placed each time.
        mView.showData();
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // loginController is null afterwards, so onLogoutRequest must not be called after destroy.
        if (null != loginController) {
            loginController.unbind(this);
            loginController = null;
        }
    }

    protected void onQuitClick() {
        mView.openLogOutDialog();
    }

    public void onLogoutRequest() {
        LogHelper.i(TAG, "On logout request");
        loginController.doLogout(this, logOutCallback);
    }

    /**
     * Each branch only logs; no screen change is made from here.
     */
    private Callbacks.LogOutCallback logOutCallback = new Callbacks.LogOutCallback() {
        @Override
        public void onLogout(String response) {
            LogHelper.d(TAG, "On Logout complete: " + response);
        }

        @Override
        public void onLogoutError(@Nullable String message) {
            LogHelper.e(TAG, "On Logout error: " + message);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "On Logout unknown error: " + errorInfo);
        }
    };
}
