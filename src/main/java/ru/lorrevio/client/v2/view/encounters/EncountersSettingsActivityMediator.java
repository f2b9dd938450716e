/*
 * Mediator for the settings activity. Its four lifecycle hooks do nothing, and navigateBack
 * reports a cancel from the encounters settings screen through notifyNavigation.
 */
package ru.lorrevio.client.v2.view.encounters;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class EncountersSettingsActivityMediator extends ActivityMediator<EncountersSettingsActivity> {
    private static final String TAG = "EncountersSettingsActivityMediator";

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    void navigateBack() {
        notifyNavigation(EventConfig.ENCOUNTERS_SETTINGS, EventConfig.CANCEL);
    }
}
