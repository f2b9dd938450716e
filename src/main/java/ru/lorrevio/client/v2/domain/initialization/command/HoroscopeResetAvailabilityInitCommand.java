/*
 * Clears the stored horoscope availability in the session settings at startup. It logs the reset,
 * writes null through the injected gateway, and then reports completion.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;

import javax.inject.Inject;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;

public class HoroscopeResetAvailabilityInitCommand extends ActivityInitCommand {

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    public HoroscopeResetAvailabilityInitCommand(Activity activity) {
        super(activity);
        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {
        writeLog("Reset horoscope availability");
        // Null is written deliberately to reset the value, rather than storing a computed
        // availability.
        sessionSettingsGateway.setHoroscopeAvailability(null);
        notifyOnFinish();
    }
}
