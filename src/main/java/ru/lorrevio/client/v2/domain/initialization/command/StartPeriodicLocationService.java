/*
 * Initialization command that, when executed, first fills its GeoLocationController through the
 * activity's initialization component, then starts the periodic location service for that activity
 * and reports completion at once.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.injection.Injector;

public class StartPeriodicLocationService extends ActivityInitCommand {
    @Inject
    GeoLocationController geoLocationController;

    public StartPeriodicLocationService(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void doExecute() {
        // Must run before the controller is used, because the field is null until this inject call
        // assigns it.
        Injector.getInitializationComponent(getActivity()).inject(this);

        geoLocationController.startPeriodicLocationService(getActivity());
        // Completion is signalled right after the start call returns.
        notifyOnFinish();
    }
}
