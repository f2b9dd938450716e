/*
 * Drives the onboarding screen from authorization events. In onMediatorCreate it injects the
 * initialization controller, and each onMediatorStart uses it to start the login-screen phase, so
 * creation must precede start. REFRESH shows loading, while CANCEL and APPLY both return to idle.
 * OPEN, on success, does three things: it starts StartupDataService, sets RESULT_OK, and finishes
 * the activity, registering GCM and restarting the splash first only if the launch intent lacks a
 * specific extra.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.service.StartupDataService;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;

/**
 * Listens to AUTHORIZATION events and maps them to screen states.
 */
public class OnboardingActivityMediator extends ActivityGcmMediator<OnboardingActivity> implements EventListener {

    private static final String TAG = "OnboardingActivityMediator";

    @Inject InitializationController initializationController;

    @Override
    protected void onMediatorCreate() {
        super.onMediatorCreate();
        // Fills initializationController, which onMediatorStart needs; super runs first.
        Injector.getInitializationComponent(mView).inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Runs on every start, not just the first, so returning to the screen starts the phase
        // again.
        initializationController.startInitializationPhase(InitializationController.LOGIN_SCREEN_PHASE);
    }

    void openLogin() {
        Context context = mView;
        MambaNavigationUtils.openUniversalCredentialLoginActivity(
                context,
                ""
        );
    }

    void openRegistration() {
        MambaNavigationUtils.openRegistration(mView);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        return Arrays.asList(EventConfig.AUTHORIZATION);
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        // Only AUTHORIZATION is subscribed in defineSourceCategories, and any other category or
        // action is ignored.
        switch (category) {
            case EventConfig.AUTHORIZATION:
                switch (action) {
                    case EventConfig.REFRESH:
                        showLoading();
                        break;
                    case EventConfig.CANCEL:
                        onAuthorizationError();
                        break;
                    case EventConfig.APPLY:
                        resetToIdle();
                        break;
                    case EventConfig.OPEN:
                        onAuthorizationSucceeded();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Data events carry nothing this screen uses, so they are ignored.
     */
    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle data) {

    }

    private void onAuthorizationError() {
        // An authorization error returns to idle, not to setStateError, so the login and
        // registration buttons are usable again.
        mView.setStateIdle();
    }

    private void onAuthorizationSucceeded() {
        StartupDataService.start(mView);

        mView.setResult(Activity.RESULT_OK);

        // With the extra present, the activity only returns RESULT_OK and finishes. Without it,
        // GCM registration and a splash restart happen first.
        if (!mView.getIntent().hasExtra(".login.from.anketa.activity")) {
            registerGcm();
            MambaNavigationUtils.restartSplashActivity(mView);
        }
        mView.finish();
    }

    private void showLoading() {
        mView.setStateLoading();
    }

    private void resetToIdle() {
        mView.setStateIdle();
    }

}
