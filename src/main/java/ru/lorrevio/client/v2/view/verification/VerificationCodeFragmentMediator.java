/*
 * Drives the code-entry screen: a pasted code is sent to the controller, and its callback moves
 * the screen between the loading (0), content (1), error (2) and complete (3) states that
 * updateView renders. On start it renders the current state and runs a 30-second countdown on a
 * Handler, one tick per second, which keeps the confirm button disabled with the seconds left and
 * enables it at the end. An invalid code shows an alert whose dismissal returns to content, any
 * other failure switches to the error state, and success shows complete and opens the result
 * screen. Destroy unbinds from the controller and cancels the countdown.
 */
package ru.lorrevio.client.v2.view.verification;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

/**
 * Mediator for the code entry screen. The state values it uses are 0 loading, 1 content, 2 error
 * and 3 complete, as mapped in updateView.
 */
public class VerificationCodeFragmentMediator extends FragmentMediator<VerificationCodeFragment> {

    private static final String TAG = VerificationCodeFragmentMediator.class.getSimpleName();

    /**
     * Both are final with constant initialisers, so they are compile-time constants and can serve
     * as case labels in onConfirmationError.
     */
    private final int contentState = 1;
    private final int errorState = 2;
    /**
     * Starts at content so a pasted code is accepted at once; onUserPasteCode drops pastes in any
     * other state.
     */
    private int state = contentState;

    private int elapsedSeconds;
    private boolean countdownRunning;
    /**
     * Bound to the looper of the thread that constructs the mediator, so every countdown tick runs
     * on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    @Inject
    VerificationController controller;

    private Callbacks.VerificationBySmsCodeCallback smsCodeCallback = new Callbacks.VerificationBySmsCodeCallback() {
        @Override
        public void onInvalidCode() {
            LogHelper.i(TAG, "Confirmation code is invalid");
            // Passing errorState makes onConfirmationError show the alert instead of changing
            // state; the screen stays in loading until the dialog is dismissed.
            onConfirmationError(errorState);
        }

        @Override
        public void onSuccess(String message) {
            LogHelper.i(TAG, "Confirmation by code status success");
            setState(3);
            notifyNavigation(EventConfig.CODE_VERIFICATION_RESULT, EventConfig.OPEN);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.i(TAG, "Confirmation by code error!");
            // Passing contentState makes onConfirmationError switch the screen to the error state.
            onConfirmationError(contentState);
        }
    };

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        updateView();
        // Does nothing if a countdown is already running; onMediatorStop leaves it running, so a
        // stop and restart continues the old count instead of resetting it.
        startCountdown();

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        if (controller != null) {
            controller.unbind(this);
        }
        // Removes the pending tick so the runnable no longer touches the view after destroy.
        stopCountdown();
    }

    protected void onGetCodeButtonClick() {
        onNavigateBack();
    }

    private void startCountdown() {
        if (!countdownRunning) {
            // Reset so each new countdown shows the full 30 seconds.
            elapsedSeconds = 0;
            countdownRunning = true;
            // post runs the first tick immediately; later ticks reschedule themselves one second
            // apart.
            handler.post(countdownTask);
        }
    }

    private void stopCountdown() {
        if (countdownRunning) {
            countdownRunning = false;
            // Drops the delayed tick already queued; clearing the flag lets startCountdown begin
            // again later.
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * The parameter hides the state field, so the branch is chosen by the caller's value, not by
     * what the screen currently shows; any other value does nothing.
     */
    private void onConfirmationError(int state) {
        switch (state) {
            case contentState:
                setState(errorState);
                break;
            case errorState:
                showAlertDialog();
                break;
        }

    }


    // Countdown until the confirm button becomes enabled
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: the first tick shows 30 and sets elapsed to 1, the thirtieth shows 1 and sets
            // it to 30, and the thirty-first, about 30 seconds after the first, enables the
            // button.
            if (elapsedSeconds < 30 && countdownRunning) {
                mView.updateConfirmBtnState(false, 30 - elapsedSeconds);
                elapsedSeconds++;
                handler.postDelayed(countdownTask, 1000);
            } else {
                mView.updateConfirmBtnState(true, 0);
                // Clears countdownRunning so a later start can run a fresh countdown.
                stopCountdown();
            }
        }
    };

    public void onNavigateBack() {
        notifyNavigation(EventConfig.REAL, EventConfig.BACK);
    }

    /**
     * Shown when the entered code is invalid.
     */
    public void showAlertDialog() {
        // The button has no action of its own; the reset to content happens in the dismiss
        // listener below, which covers both the button and any other way the dialog closes.
        DialogButtonParameters button = new DialogButtonParameters(R.string.button_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //nothing
                    }
                },
                MambaUiUtils.getAttributeColor(mView.getActivity(), R.attr.refControlActivatedColor));
        DialogManager.showAlertDialog(mView.getActivity(), mView.getActivity().getFragmentManager(),
                R.string.verification_code_alert_title, R.string.verification_code_alert_text,
                button,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Returns to content so the next pasted code is accepted again.
                        setState(contentState);
                    }
                }
        );
    }

    private void setState(int state) {
        this.state = state;
        updateView();
    }

    private void updateView(){
        LogHelper.v(TAG, "Show results. State=" + state);
        // With no view attached the state is only stored; onMediatorStart applies it once the view
        // exists.
        if (null != mView) {
            switch (state) {
                case 0:
                    mView.showLoading();
                    break;
                case 3:
                    mView.showComplete();
                    break;
                case 2:
                    mView.showError();
                    break;
                case 1:
                    mView.showContent();
                    break;
            }
        }
    }

    public void onUserPasteCode(String code) {
        // Pastes while loading, in error or complete are ignored, so at most one confirmation
        // request is in flight.
        if (state != contentState) {
            return;
        }

        LogHelper.v(TAG, "On user paste code. Send to API");
        // Switching to loading before the request makes repeated pastes fall into the early return
        // above.
        setState(0);
        controller.confirmationCode(this, code, smsCodeCallback);
    }

}
