/*
 * Connects the confirm activity to the login controller. On create it injects its dependencies and
 * resets the step to phone input. On start it shows the current step, which for phone input asks
 * the activity to attach its phone-number fragment. The activity forwards resend and logout
 * requests here, and logout goes through the login controller with a callback that only logs the
 * outcome. On destroy it unbinds from the controller and drops the reference.
 */
package ru.lorrevio.client.v2.view.realstatus;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class RealStatusActivityMediator extends ActivityMediator<RealStatusConfirmActivity> {

    private static final String TAG = "RealStatusActivityMediator";

    /**
     * Starts at PhoneInput and is reset there in onMediatorCreate; only PhoneInput leads to a view
     * change in showCurrentStep.
     */
    private Step step = Step.PhoneInput;

    @Inject
    LoginController loginController;

    /**
     * The outcome of doLogout is only logged here, whether it succeeds or fails.
     */
    private Callbacks.LogOutCallback logOutCallback = new Callbacks.LogOutCallback() {
        @Override
        public void onLogout(String s) {
            LogHelper.d(TAG, "On Logout complete: " + s);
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

    enum Step {
        PhoneInput, WaitForCall, CodeInput;
    }

    private void resetStep() {
        step = Step.PhoneInput;
    }

    private void showCurrentStep() {
        // WaitForCall and CodeInput fall to default and leave the view unchanged.
        switch (step) {
            case PhoneInput:
                showPhoneInput();
                break;
            default:
                break;
        }
    }

    private void showPhoneInput() {
        mView.switchToPhoneNumberInput();
    }

    @Override
    protected void onMediatorCreate() {
        // Injection runs first so that loginController is set before any logout request can reach
        // it.
        Injector.getAppComponent().inject(this);

        resetStep();
    }

    @Override
    protected void onMediatorStart() {
        showCurrentStep();
    }

    @Override
    protected void onMediatorStop() {

    }

    protected void onViewPopulated() {

    }

    @Override
    protected void onMediatorDestroy() {
        // The null check covers a destroy with no injected controller, and nulling the field
        // releases the controller.
        if (null != loginController) {
            loginController.unbind(this);
            loginController = null;
        }
    }

    /**
     * Returns the flow to phone input and shows it again, which reuses the activity's existing
     * fragment if it has one.
     */
    public void onResendRequest() {
        step = Step.PhoneInput;
        showCurrentStep();
    }

    public void onLogoutRequest() {
        LogHelper.i(TAG, "On logout request");
        loginController.doLogout(this, logOutCallback);
    }
}
