/*
 * Runs the password check for the activity. checkPassword switches to loading and hands the typed
 * password and a callback to the verification controller. The callback's outcome is stored in
 * state and applied to the view. A correct password finishes with RESULT_OK and the password,
 * while a wrong password or an error keeps the screen open on the matching page. The
 * forgot-password path opens the restore screen and logs out when that screen returns RESULT_OK.
 */
package ru.lorrevio.client.v2.view.password;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.login.RestorePasswordActivity;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class VerifyPasswordActivityMediator extends ActivityMediator<VerifyPasswordActivity> {

    @Inject
    VerificationController verificationController;

    @Inject
    IAccountGateway accountGateway;

    @Inject
    LoginController loginController;

    /**
     * Last state code set; applyState reads it to pick the view method.
     */
    private int state;

    /**
     * Passed to the verification controller on each check; each of its three outcomes maps to one
     * state code.
     */
    private Callbacks.CheckPasswordCallback passwordCallback = new Callbacks.CheckPasswordCallback() {
        @Override
        public void onPasswordCorrect() {
            setState(VerifyPasswordActivity.STATE_END);
        }

        @Override
        public void onPasswordIncorrect() {
            setState(VerifyPasswordActivity.STATE_ERROR_PASS);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            writeLog("Error while password checking!");
            setState(VerifyPasswordActivity.STATE_ERROR);
        }
    };

    @Override
    protected void onMediatorCreate() {
        // Fills the three @Inject fields; this must happen before checkPassword or
        // onForgetPasswordClick uses them.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10034 must match the request code used in onForgetPasswordClick. A RESULT_OK from that
        // screen leads to logout.
        if(resultCode == Activity.RESULT_OK && requestCode == 10034) {
            loginController.doLogout(this, null);
        }
    }

    /**
     * Progress is shown before the request starts, so the form is hidden while the check is
     * pending.
     */
    void checkPassword() {
        setState(VerifyPasswordActivity.STATE_LOADING);

        String password = mView.getPassword();
        verificationController.checkPassword(this, password, passwordCallback);
    }

    void onForgetPasswordClick() {
        String loginOrEmail = accountGateway.getAccountUserName();
        // Falls back to the account email when the user name is null or empty.
        if (TextUtils.isEmpty(loginOrEmail)) {
            loginOrEmail = accountGateway.getAccountEmail();
        }
        mView.startActivityForResult(RestorePasswordActivity.getIntent(mView, loginOrEmail, true),
                10034);
    }

    /**
     * Reached from the toolbar arrow; finishes with RESULT_CANCELED and no data.
     */
    void finishCanceled() {
        mView.setResult(Activity.RESULT_CANCELED);
        mView.finish();
    }

    @Override
    protected void onMediatorStop() {
    }

    /**
     * Reads the password from the view again at finish time, so the extra carries the text the
     * field holds when the success callback arrives.
     */
    private void finishWithPassword() {
        Intent intent = new Intent();
        intent.putExtra(VerifyPasswordActivity.RESULT_EXTRA_PASSWORD, mView.getPassword());
        mView.setResult(Activity.RESULT_OK, intent);
        mView.finish();
    }

    private void setState(int state) {
        this.state = state;
        applyState();
    }

    // Shows the view that matches the current state, if the view is attached
    private void applyState() {
        if (mView != null) {
            switch (state) {
                case VerifyPasswordActivity.STATE_LOADING:
                    mView.showProgress();
                    break;
                case VerifyPasswordActivity.STATE_END:
                    finishWithPassword();
                    break;
                case VerifyPasswordActivity.STATE_ERROR:
                    mView.showError();
                    break;
                case VerifyPasswordActivity.STATE_ERROR_PASS:
                    mView.showWrongPassword();
                    break;
                case VerifyPasswordActivity.STATE_GOOD_PASS:
                    mView.refreshState();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onMediatorDestroy() {
        // Unbinds this mediator from the verification controller, which received it as the first
        // argument of checkPassword.
        verificationController.unbind(this);
    }
}
