/*
 * Drives the reject-content screen. The content type becomes a state that decides what a back
 * press or toolbar navigation click does. Loading and close events from the fragment are relayed
 * to the activity's panes. Logout goes through a lazily injected LoginController. State is
 * assigned only in onMediatorStart, so a back press before then sees state 0 and navigates back.
 */
package ru.lorrevio.client.v2.view.reject;

import android.support.annotation.Nullable;
import android.view.View;

import dagger.Lazy;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class RejectContentActivityMediator extends ActivityGcmMediator<RejectContentActivity> implements
        View.OnClickListener,
        RefreshListener,
        RejectContentActivity.NavigateFromActivityListener,
        RejectContentFragment.OnRejectContentFragmentListener {

    private final static String LOG_TAG = RejectContentActivityMediator.class.getSimpleName();

    private final int rejectContentType;
    /**
     * Reported to ApiErrorLocker as resolved when the fragment closes the screen.
     */
    private int errorType;
    /**
     * Filled by the injector in onMediatorCreate and set to null in onMediatorDestroy; it is
     * usable only between those two calls.
     */
    @Inject
    Lazy<LoginController> loginControllerLazy;
    private int state;

    RejectContentActivityMediator(int rejectContentType, int errorType) {
        this.rejectContentType = rejectContentType;
        this.errorType = errorType;
    }

    @Override
    public void onMediatorCreate() {
        super.onMediatorCreate();
        // Must run before onLogoutRequest or onMediatorDestroy, which both dereference
        // loginControllerLazy.
        Injector.getInitializationComponent(mView).inject(this);
    }

    ISessionSettingsGateway getSessionSettingsGateway() {
        return Injector.getAppComponent().getSessionSettingsGateway();
    }

    @Override
    protected void onMediatorStart() {
        setState(rejectContentType);
    }

    @Override
    protected void onMediatorDestroy() {
        super.onMediatorDestroy();

        // Lazy.get creates the controller on its first call, so this may build one just to unbind
        // from it.
        LoginController loginController = loginControllerLazy.get();
        if (loginController != null) {
            loginController.unbind(this);
        }

        loginControllerLazy = null;
    }

    @Override
    public void onClick(View v) {
        // A toolbar navigation click is handled exactly like a back press.
        onBackPressed();
    }

    private void setState(int type) {
        LogHelper.v(LOG_TAG, "Mediator current state has been set to: " + type);
        state = type;
    }

    private void notifyErrorResolved() {
        ApiErrorLocker.INSTANCE.notifyErrorResolved(errorType);
    }

    @Override
    public void onViewClosed() {
        // The error is reported as resolved before the activity clears its block screen and
        // finishes.
        notifyErrorResolved();
        mView.closeActivity();
    }


    @Override
    public void onStartLoading() {
        mView.showLoading();
    }

    @Override
    public void onStopLoading() {
        mView.showForm();
    }

    @Override
    public void onRefresh() {
        mView.showLoading();
        mView.refreshFragment();
    }

    @Override
    public void onBackPressed() {
        // For example, types 0, 1, 3 and 6 leave the screen; 2, 4, 5 and 7 ask to log out; -1 from
        // a missing extra falls to default, so back does nothing.
        switch (state) {
            case 0:
            case 1:
            case 3:
            case 6:
                navigateBack();
                break;

            case 2:
            case 4:
            case 5:
            case 7:
                mView.openLogOutDialog();
                break;

            default: {
                LogHelper.w(LOG_TAG, "Mediator is in an unknown state! Click event skipped");
            }
        }
    }

    public void onLogoutRequest() {
        LogHelper.i(LOG_TAG, "On logout request");
        // The outcome is only logged through logOutCallback; this method neither closes the screen
        // nor changes the panes.
        loginControllerLazy.get()
                .doLogout(this, logOutCallback);
    }

    private void navigateBack(){
        // Unlike closeActivity, this path does not clear the block screen, report the error as
        // resolved, or set a result.
        notifyNavigation(EventConfig.PERSONAL, EventConfig.BACK);
        mView.finish();
    }

    /**
     * Every callback only writes a log line.
     */
    private Callbacks.LogOutCallback logOutCallback = new Callbacks.LogOutCallback() {
        @Override
        public void onLogout(String status) {
            LogHelper.d(LOG_TAG, "On Logout complete: " + status);
        }

        @Override
        public void onLogoutError(@Nullable String errorMessage) {
            LogHelper.e(LOG_TAG, "On Logout error: " + errorMessage);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(LOG_TAG, "On Logout unknown error: " + errorInfo);
        }
    };

}
