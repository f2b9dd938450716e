/*
 * Finishes registration at the activity level. After the fragment mediator reports completion
 * through an AUTHORIZATION data event, this mediator registers for push messages and hands control
 * to the splash screen. Its start and navigation hooks are left empty.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.view.mediators.ActivityGcmMediator;

/**
 * Ends the flow: it listens on AUTHORIZATION and, on CREATE, registers GCM and then opens the
 * splash screen.
 */
public class RegistrationActivityMediator extends ActivityGcmMediator<RegistrationActivity>
        implements EventListener {

    private static final String logTag = RegistrationActivityMediator.class.getSimpleName();

    @Override
    protected void onMediatorStart() {

    }

    /**
     * Called from the CREATE branch below. GCM registration runs first, then openSplash is given
     * the activity view as its starting point.
     */
    public void onRegistrationSuccess() {
        LogHelper.i(logTag, "On registration succeed. Register GCM, navigate to the start screen");
        registerGcm();
        MambaNavigationUtils.openSplash(mView);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Subscribes to AUTHORIZATION only, the same category the fragment mediator notifies on.
        return Arrays.asList(
                EventConfig.AUTHORIZATION
        );
    }

    @Override
    public void onNavigationUpdate(int category, int action) {

    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle data) {
        // The switch below tests the action alone; the category is only logged.
        LogHelper.v(logTag, "On data update: " + category + ", action: " + action);
        // RegistrationFragmentMediator sends CREATE once the real-status check finishes, whatever
        // the outcome. Other actions are ignored.
        switch (action) {
            case EventConfig.CREATE:
                LogHelper.d(logTag, "Registration completed");
                onRegistrationSuccess();
                break;
        }
    }

}
