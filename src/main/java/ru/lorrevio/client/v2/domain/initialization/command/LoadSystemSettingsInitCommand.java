/*
 * Fetches system settings at startup through the injected controller. The command completes only
 * when the controller calls back. Success logs and reports completion, and any error reports
 * failure with a fixed message.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;

public class LoadSystemSettingsInitCommand extends ActivityInitCommand {

    @Inject
    SystemSettingsController systemSettingsController;

    /**
     * The callback is held in a field, so the same object is passed to every fetch made by this
     * command instance.
     */
    private final Callbacks.FetchSystemSettingsCallback fetchSettingsCallback = new Callbacks.FetchSystemSettingsCallback() {
        @Override
        public void onSettingsAvailable(ISessionSettingsGateway sessionSettingsGateway) {
            writeLog("System settings are loaded");
            notifyOnFinish();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            notifyOnError("Network error");
        }
    };

    public LoadSystemSettingsInitCommand(@NonNull Activity activity) {
        super(activity);
        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {
        // doExecute does not report completion itself. Completion or failure comes only from the
        // callback, so the command stays pending until the controller responds.
        systemSettingsController.fetchSystemSettings(null, true, fetchSettingsCallback);
    }
}
