/*
 * Runs the password check for the fragment and turns its outcome into a screen state.
 * checkPassword shows progress, stores the typed password and passes it to the injected controller
 * along with passwordCallback. The callback sets STATE_END, STATE_ERROR_PASS or STATE_ERROR, and
 * updateView maps that state to a fragment method or to navigation. onMediatorCreate must run
 * first so that the injected fields exist.
 */
package ru.lorrevio.client.v2.view.verification;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class VerificationPasswordFragmentMediator extends FragmentMediator<VerificationPasswordFragment> {
    @Inject
    VerificationController verificationController;

    @Inject
    IAccountGateway accountGateway;

    private int state;

    private String password;

    /**
     * Each outcome goes through setState, which stores the state and redraws the view.
     */
    private Callbacks.CheckPasswordCallback passwordCallback = new Callbacks.CheckPasswordCallback() {
        @Override
        public void onPasswordCorrect() {
            accountGateway.setAccountPassword(password);
            setState(VerificationPasswordFragment.STATE_END);
        }

        @Override
        public void onPasswordIncorrect() {
            setState(VerificationPasswordFragment.STATE_ERROR_PASS);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            writeLog("Error while password checking!");
            setState(VerificationPasswordFragment.STATE_ERROR);
        }
    };

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Passes the same mediator that checkPassword hands to the controller.
        verificationController.unbind(this);
    }

    private void setState(int state) {
        this.state = state;
        updateView();
    }

    private void navigateAway() {
        notifyNavigation(EventConfig.REAL, EventConfig.BACK);
    }

    private void updateView() {
        // With no attached view the state stays in the field, but nothing is shown.
        if (mView == null) {
            return;
        }
        switch (state) {
            // Success closes this screen and then opens the Facebook verification screen.
            case VerificationPasswordFragment.STATE_END:
                navigateAway();
                notifyNavigation(EventConfig.FACEBOOK_VERIFICATION, EventConfig.OPEN);
                break;

            case VerificationPasswordFragment.STATE_ERROR:
                mView.showError();
                break;

            case VerificationPasswordFragment.STATE_LOADING:
                mView.showProgress();
                break;

            case VerificationPasswordFragment.STATE_ERROR_PASS:
                mView.showPasswordErrorMessage();
                break;

            case VerificationPasswordFragment.STATE_GOOD_PASS:
                mView.showPasswordNormalState();
                break;
        }
    }

    void checkPassword() {
        setState(VerificationPasswordFragment.STATE_LOADING);
        // Read once here, so later edits do not change the password that onPasswordCorrect saves.
        password = mView.getPasswordText();
        verificationController.checkPassword(this, password, passwordCallback);
    }
}
