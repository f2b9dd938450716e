/*
 * Runs the verification activity's steps as a small state machine. Navigation events from the
 * categories it listens to arrive in onNavigationUpdate, which maps each one to a step and calls
 * changeScreenState. That method either shows the step on the view at once or, while the activity
 * is not resumed, stores it as pending in the Memento for onPostResume to replay. The Memento
 * holds the current step, the pending step, the blocking flag and the chosen gesture, and it is
 * written to and read back from the saved-instance Bundle. BACK moves to an earlier step, closes
 * the screen or, on a blocking screen, asks about logging out.
 */
package ru.lorrevio.client.v2.view.verification;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.event.EventListenerEx;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.verification.IPasswordRequirement;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

/**
 * Drives the verification screen as a state machine kept in a Memento, so the current step
 * survives recreation. Screen changes requested while the activity is not resumed are deferred
 * until onPostResume is next called.
 */
public class VerificationActivityMediator
        extends ActivityMediator<VerificationActivity> implements EventListener, EventListenerEx {

    private static final String TAG = VerificationActivityMediator.class.getSimpleName();

    /**
     * Step ids kept in Memento and written to the saved Bundle as plain ints. getPreviousState
     * defines the back order between them.
     */
    protected static final int STATE_START_VERIFICATION = 0;
    protected static final int STATE_PHONE_INPUT = 1;
    protected static final int STATE_CODE_VERIFICATION = 2;
    protected static final int STATE_VERIFICATION_SUCCESS = 3;
    protected static final int STATE_FACEBOOK_VERIFICATION = 4;
    protected static final int STATE_FACEBOOK_PASSWORD_VERIFICATION = 5;
    protected static final int STATE_PHOTO_VERIFICATION = 6;
    protected static final int STATE_PHOTO_CAPTURING = 7;

    /**
     * Set when BACK arrives while paused. onPostResume consumes it once and then skips any
     * pending state.
     */
    private boolean pendingBackPress;

    @IntDef({
            STATE_START_VERIFICATION,
            STATE_PHONE_INPUT,
            STATE_CODE_VERIFICATION,
            STATE_VERIFICATION_SUCCESS,
            STATE_FACEBOOK_VERIFICATION,
            STATE_FACEBOOK_PASSWORD_VERIFICATION,
            STATE_PHOTO_VERIFICATION,
            STATE_PHOTO_CAPTURING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    /**
     * Starts at the start step with no pending step. onViewCreated swaps it for the restored copy
     * when a saved Bundle exists.
     */
    private Memento memento = new Memento();

    @Inject
    LoginController loginController;

    @Inject
    VerificationController verificationController;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        // A missing EXTRA_IS_BLOCKING extra defaults to true, so the screen counts as blocking
        // unless the caller says otherwise.
        memento.mBlocking = mView.getIntent().getBooleanExtra(VerificationActivity.Screen.EXTRA_IS_BLOCKING, Boolean.TRUE);
    }

    @Override
    protected void onMediatorDestroy() {
        // The field is cleared after the unbind, so a repeated destroy skips the call.
        if (null != loginController) {
            loginController.unbind(this);
        }
        loginController = null;
    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    /**
     * Replays work deferred while paused, in this order. A pending back press wins and is cleared
     * after the press runs. Otherwise a pending step is shown, and changeScreenState clears
     * mHasPendingState once it is on screen.
     */
    void onPostResume() {
        if (pendingBackPress) {
            mView.onBackPressed();
            pendingBackPress = false;
            return;
        }
        if (memento.mHasPendingState) {
            LogHelper.i(TAG, "Return pending state after resume. State=" + memento.mState);
            changeScreenState(memento.mPendingState);
            return;
        }
    }

    /**
     * A saved Bundle replaces the whole Memento, so the blocking flag then comes from the Bundle
     * rather than the intent. saveToBundle wrote any pending step as current, so a step deferred
     * before recreation is shown now, or deferred again if the activity is still not resumed.
     */
    protected void onViewCreated(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            memento = Memento.fromBundle(savedInstanceState);
        }
        changeScreenState(memento.mState);
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        memento.saveToBundle(outState);
        super.onSaveViewState(outState);
    }

    /**
     * Decides what BACK does, checked in this order. If canGoBack allows it, the flow steps back
     * (for example CODE_VERIFICATION goes to PHONE_INPUT). On the success step it closes with
     * RESULT_OK. On the start step of a blocking screen it opens the logout dialog instead of
     * closing. Otherwise it closes without a result.
     */
    protected void onNavigationBack() {
        LogHelper.i(TAG, "Back navigation to previous screen");
        if (canGoBack()) {
            memento.mState = getPreviousState();
            changeScreenState(memento.mState);
            return;
        } else if (memento.mState == STATE_VERIFICATION_SUCCESS) {
            closeScreen(true);
            return;
        } else if (memento.mBlocking) {
            mView.openLogOutDialog();
            return;
        }
        closeScreen(false);
    }

    @Override
    public boolean canGoBack() {
        return (memento.mState != STATE_START_VERIFICATION && memento.mState != STATE_VERIFICATION_SUCCESS);
    }

    /**
     * Maps each step to the one BACK returns to. Facebook password and photo verification have no
     * case of their own and fall to the default, the start step. Photo capturing returns to photo
     * verification.
     */
    @State
    private int getPreviousState() {
        int state;
        switch (memento.mState) {
            case STATE_PHONE_INPUT:
                state = STATE_START_VERIFICATION;
                break;
            case STATE_CODE_VERIFICATION:
                state = STATE_PHONE_INPUT;
                break;
            case STATE_VERIFICATION_SUCCESS:
                state = STATE_VERIFICATION_SUCCESS;
                break;
            case STATE_FACEBOOK_VERIFICATION:
                state = STATE_START_VERIFICATION;
                break;
            case STATE_PHOTO_CAPTURING:
                state = STATE_PHOTO_VERIFICATION;
                break;
            default:
                state = STATE_START_VERIFICATION;
                break;
        }
        return state;
    }

    /**
     * Shows a step on the view and records it as current. If the activity is not resumed, nothing
     * is shown and the step is stored as pending, with a later call overwriting an earlier pending
     * one. mState is written only after the switch, so a case can still read the step being left.
     */
    private void changeScreenState(@State int state) {
        LogHelper.i(TAG, "Change screen state to " + state);
        if (!mView.isOnResumed()) {
            LogHelper.i(TAG, "Currently paused. Wait for resume. ");
            memento.mPendingState = state;
            memento.mHasPendingState = true;
            return;
        }
        switch (state) {
            case STATE_START_VERIFICATION:
                mView.showAsVerification(memento.mBlocking);
                break;
            case STATE_FACEBOOK_VERIFICATION:
                mView.showAsFacebookVerification();
                break;
            case STATE_FACEBOOK_PASSWORD_VERIFICATION:
                mView.showAsFacebookPasswordVerification();
                break;
            case STATE_PHONE_INPUT:
                mView.showAsPhoneInput();
                break;
            case STATE_CODE_VERIFICATION:
                mView.showAsCodeVerification();
                break;
            case STATE_PHOTO_CAPTURING:
                mView.showAsPhotoCapturing(memento.mGesture);
                break;
            case STATE_PHOTO_VERIFICATION:
                mView.showAsPhotoVerification();
                break;
            case STATE_VERIFICATION_SUCCESS:
                // mState still holds the step being left. Coming from code verification selects
                // result 0, and any other origin selects 1, for example the Facebook step when the
                // social fragment reports success.
                if (memento.mState == STATE_CODE_VERIFICATION) {
                    mView.showAsResult(0);
                } else {
                    mView.showAsResult(1);
                }
                break;
        }
        // Clearing the pending flag here keeps onPostResume from showing this step a second time.
        memento.mState = state;
        memento.mHasPendingState = false;
    }

    /**
     * Asks the controller whether a password is needed for the social binding and picks the next
     * step from the reply. Required goes to the password step, not required goes to the Facebook
     * step, and an error returns to the start step. Until the reply arrives the current step stays
     * on screen, and a reply that comes while paused is deferred like any other step change.
     */
    private void checkPasswordRequired() {
        verificationController.checkPasswordRequired(this, "socialNetworkBinding", new Callbacks.ObjectCallback() {
            @Override
            public void onObjectReceived(Object data) {
                handlePasswordRequirement((IPasswordRequirement) data);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.i(TAG, "Password verification failed!");
                changeScreenState(STATE_START_VERIFICATION);
            }

            public void handlePasswordRequirement(IPasswordRequirement passwordRequirement) {
                if (passwordRequirement.isRequired()) {
                    changeScreenState(STATE_FACEBOOK_PASSWORD_VERIFICATION);
                } else {
                    changeScreenState(STATE_FACEBOOK_VERIFICATION);
                }
            }
        });
    }

    /**
     * On success it tells ApiErrorLocker the error is resolved and sets RESULT_OK before
     * finishing, so the caller sees the success result. On failure only finish runs and the result
     * is left as it was.
     */
    private void closeScreen(boolean isResultSuccess) {
        LogHelper.i(TAG, "Closing verification screen. Succeed: " + isResultSuccess);
        if (isResultSuccess) {
            ApiErrorLocker.INSTANCE.notifyErrorResolved(1);
            mView.setResult(Activity.RESULT_OK);
        }
        mView.finish();
    }


    @Override
    public List<Integer> defineSourceCategories() {
        // Categories this mediator listens to. REAL is included for the reset action sent by the
        // social fragment.
        return Arrays.asList(EventConfig.PHONE_VERIFICATION, EventConfig.FACEBOOK_VERIFICATION, EventConfig.CODE_VERIFICATION, EventConfig.CODE_VERIFICATION_RESULT, EventConfig.REAL, EventConfig.FACEBOOK_PASSWORD_VERIFICATION, EventConfig.PHOTO_VERIFICATION);
    }

    /**
     * Data updates from the listened categories are accepted and ignored. Only navigation events
     * move the flow.
     */
    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle data) {

    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        LogHelper.i(TAG, "Navigation event: category=" + category + ", action=" + action);
        // OPEN picks a step by category. CLOSE closes with success and BACK undoes one step; both
        // ignore the category. Other actions are ignored.
        if (action == EventConfig.OPEN) {
            switch (category) {
                case EventConfig.PHONE_VERIFICATION:
                    changeScreenState(STATE_PHONE_INPUT);
                    break;
                case EventConfig.FACEBOOK_VERIFICATION:
                    changeScreenState(STATE_FACEBOOK_VERIFICATION);
                    break;
                case EventConfig.CODE_VERIFICATION:
                    changeScreenState(STATE_CODE_VERIFICATION);
                    break;
                case EventConfig.CODE_VERIFICATION_RESULT:
                    changeScreenState(STATE_VERIFICATION_SUCCESS);
                    break;
                case EventConfig.PHOTO_VERIFICATION:
                    changeScreenState(STATE_PHOTO_VERIFICATION);
                    break;
                case EventConfig.FACEBOOK_PASSWORD_VERIFICATION:
                    // This category changes no state here; the next step waits for the asynchronous
                    // password check.
                    checkPasswordRequired();
                    break;
                default:
            }
        } else if (action == EventConfig.CLOSE) {
            closeScreen(true);
        } else if (action == EventConfig.BACK) {
            performBackPress();
        }
    }

    @Override
    public void onNavigationUpdate(int category, int action, @Nullable Bundle data) {
        LogHelper.i(TAG, "Navigation Exevent: category=" + category + ", action=" + action);
        // Only APPLY on PHOTO_VERIFICATION carries a gesture. In that case, data must be non-null
        // and hold a PhotoGesture under "event.arg.enum".
        if (action == EventConfig.APPLY && category == EventConfig.PHOTO_VERIFICATION) {
            PhotoGesture gesture = (PhotoGesture) data.getSerializable("event.arg.enum");
            LogHelper.d(TAG, "On gesture applied: " + gesture);
            // Kept in the Memento so showAsPhotoCapturing receives it even when the step is
            // deferred, and so it is saved with the rest of the state.
            memento.mGesture = gesture;
            changeScreenState(STATE_PHOTO_CAPTURING);
        }
    }

    /**
     * The back press runs immediately only when resumed; otherwise it is deferred to onPostResume.
     */
    private void performBackPress() {
        if (mView.isOnResumed()) {
            mView.onBackPressed();
        } else {
            pendingBackPress = true;
        }
    }

    /**
     * Starts logout through the login controller with this mediator passed along. The callbacks
     * only log, so no step or screen state changes here on success or failure.
     */
    public void onLogoutRequest() {
        LogHelper.i(TAG, "Logout account...");
        loginController.doLogout(this, new Callbacks.LogOutCallback() {

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.i(TAG, "Logout account fail!");
            }

            @Override
            public void onLogout(String logoutStatus) {
                LogHelper.i(TAG, "Logout account success! Message " + logoutStatus);
            }

            @Override
            public void onLogoutError(@Nullable String logOutErrorText) {
                LogHelper.i(TAG, "Logout account fail! Message " + logOutErrorText);

            }
        });
    }

    public void onLogoutCancel() {
        // Only logs. The current step and the screen stay as they are.
        LogHelper.i(TAG, "Logout account canceled.");
    }

    /**
     * Storage state data
     */
    static class Memento {
        /**
         * The step last shown, starting at the start step.
         */
        @State
        private int mState = STATE_START_VERIFICATION;

        /**
         * The step waiting for resume. It is meaningful only while mHasPendingState is true.
         */
        @State
        private int mPendingState = mState;

        private boolean mHasPendingState = false;

        /**
         * The gesture chosen for photo capturing, null until an APPLY event sets one.
         */
        private PhotoGesture mGesture;

        /**
         * Whether BACK on the start step opens the logout dialog instead of closing.
         */
        private boolean mBlocking;

        private Memento() {
        }

        /**
         * Writes the pending step in place of the current one when one is waiting, so after
         * recreation the deferred step is the one shown. A null gesture is stored as a null entry.
         */
        private void saveToBundle(@NonNull Bundle outBundle) {
            outBundle.putInt("bundle_current_state", mHasPendingState ? mPendingState : mState);
            outBundle.putBoolean("bundle_is_blocking", mBlocking);
            outBundle.putSerializable("bundle_ver_gesture", mGesture);
        }

        private static Memento fromBundle(@NonNull Bundle inBundle) {
            Memento memento = new Memento();

            // mHasPendingState stays false, so the saved step is treated as current and
            // onViewCreated shows it. Missing keys give the start step and a non-blocking flag.
            memento.mState = inBundle.getInt("bundle_current_state", STATE_START_VERIFICATION);
            memento.mBlocking = inBundle.getBoolean("bundle_is_blocking");
            if (inBundle.containsKey("bundle_ver_gesture")) {
                memento.mGesture = (PhotoGesture) inBundle.getSerializable("bundle_ver_gesture");
            }
            return memento;
        }
    }
}
