/*
 * Records whether the app was opened from the launcher. It treats a launch intent with the MAIN
 * action as a launcher start and stores the result in the app settings before reporting
 * completion.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;

public class LaunchTypeDetectionInitCommand extends ActivityInitCommand {

    @Inject
    IAppSettingsGateway appSettingsGateway;

    private Intent launchIntent;

    public LaunchTypeDetectionInitCommand(Activity activity) {
        super(activity);
        // The intent is captured during construction, so doExecute sees the intent the activity
        // had at that moment.
        launchIntent = activity.getIntent();
        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {
        // equals is called on the constant, so a null action yields false instead of throwing. Any
        // action other than MAIN, such as one from a notification, also stores false.
        boolean launchedByLauncher = Intent.ACTION_MAIN.equals(launchIntent.getAction());
        appSettingsGateway.setLaunchedByLauncher(launchedByLauncher);
        notifyOnFinish();
    }
}
