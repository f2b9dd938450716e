/*
 * Mediator for LoginActivity. On create it gets its InitializationController injected through the
 * initialization component. On start it switches the activity to IDLE and starts the login-screen
 * initialization phase. The forgot-password toolbar item opens RestorePasswordActivity, pre-filled
 * with the login typed so far. It subscribes to the AUTHORIZATION event category; the ADD event
 * posted by LoginFragmentMediator triggers the post-login steps, which end by restarting the
 * splash activity.
 */
package ru.lorrevio.client.v2.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;
import ru.lorrevio.client.v2.view.support.utility.LogicUtility;

/**
 * Mediator for {@link ru.lorrevio.client.v2.view.login.LoginActivity}
 */
public class LoginActivityMediator
        extends ActivityGcmMediator<LoginActivity>
        implements Toolbar.OnMenuItemClickListener, EventListener {

    public static final String TAG = "LoginActivityMediator";

    @Inject
    InitializationController initializationController;

    @Override
    protected void onMediatorCreate() {
        super.onMediatorCreate();
        // Injection must happen here, before onMediatorStart, which dereferences
        // initializationController.
        Injector.getInitializationComponent(mView).inject(this);
    }

    @Override
    protected void onMediatorStart() {
        mView.setState(LoginActivity.STATE.IDLE);

        initializationController.startInitializationPhase(InitializationController.LOGIN_SCREEN_PHASE);
    }

    /**
     * Returns true only for the forgot-password item, marking it handled; other items fall through
     * to other handlers.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_forget_password) return false;
        openRestorePassword();
        return true;
    }

    private void openRestorePassword() {
        String login;

        // login stays null when the fragment is not attached, and also when the form has not
        // loaded yet, since getLogin then returns null. The two-argument getIntent passes false
        // for the sign-in flag.
        LoginFragment loginFragment = (LoginFragment) mView.getFragmentManager().findFragmentByTag(LoginFragment.TAG);
        if (loginFragment != null) {
            login = loginFragment.getLogin();
        } else {
            login = null;
        }

        Intent starter = RestorePasswordActivity.getIntent(mView, login);
        mView.startActivity(starter);
    }

    /**
     * Registers GCM and the coin purchaser before navigating away. restartSplashActivity runs
     * last, after the keyboard is hidden.
     */
    public void onAuthorizationSuccess() {
        LogHelper.v(TAG, "On authorization succeed");
        registerGcm();
        LogicUtility.registerCoinPurchaserIfNeed();

        MambaUiUtils.hideSoftKeyboard(mView);

        MambaNavigationUtils.restartSplashActivity(mView);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // The category LoginFragmentMediator passes to notifyDataUpdate.
        return Arrays.asList(EventConfig.AUTHORIZATION);
    }

    @Override
    public void onDataUpdate(int category, int id, @Nullable Bundle bundle) {
        // Only the id is tested here; the category is not checked.
        switch (id) {
            // authorization form was sent
            case EventConfig.ADD: {
                LogHelper.d(TAG, "On authorization completed");
                onAuthorizationSuccess();
                break;
            }
        }
    }

    @Override
    public void onNavigationUpdate(int category, int id) {
    }
}
