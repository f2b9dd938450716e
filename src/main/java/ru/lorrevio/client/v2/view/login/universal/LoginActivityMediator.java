/*
 * Reacts to authorization events for the login activity. It starts the login-screen initialization
 * phase on every start. It listens to the AUTHORIZATION category, where an ADD data update and an
 * OPEN navigation update both lead to onAuthorizationSuccess. That method does the push and
 * purchaser registrations, hides the keyboard and restarts the splash activity.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;
import ru.lorrevio.client.v2.view.support.utility.LogicUtility;

public class LoginActivityMediator extends ActivityGcmMediator<LoginActivity> implements EventListener {

    public static final String TAG = LoginActivityMediator.class.getSimpleName();

    @Inject
    InitializationController initializationController;

    @Override
    protected void onMediatorCreate() {
        super.onMediatorCreate();
        // Uses a component built for this activity; initializationController stays null until this
        // call.
        Injector.getInitializationComponent(mView).inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Runs on every start, not only the first.
        initializationController.startInitializationPhase(InitializationController.LOGIN_SCREEN_PHASE);
    }

    private void onAuthorizationSuccess() {
        LogHelper.v(TAG, "On authorization succeed");
        registerGcm();
        LogicUtility.registerCoinPurchaserIfNeed();
       
        MambaUiUtils.hideSoftKeyboard(mView);
        MambaNavigationUtils.restartSplashActivity(mView);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Subscribes to the AUTHORIZATION category only.
        return Arrays.asList(
            EventConfig.AUTHORIZATION
        );
    }

    @Override
    public void onDataUpdate(int sourceCategory, int state,
            @Nullable Bundle bundle) {
        // authorization completed
        if(state == EventConfig.ADD) {
            LogHelper.d(TAG, "On authorization completed");
            onAuthorizationSuccess();
        }
    }

    @Override
    public void onNavigationUpdate(int sourceCategory, int eventCode) {
        // Only AUTHORIZATION with OPEN acts; other categories and codes do nothing.
        switch (sourceCategory) {
            case EventConfig.AUTHORIZATION:
                // application open
                if(eventCode == EventConfig.OPEN) {
                    onAuthorizationSuccess();
                }
        }
    }
}
