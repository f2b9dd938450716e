/*
 * Activity-bound command that lets startup continue only for an authorized profile. Without one it
 * completes logout through LoginController, finishes the current activity and reports an error, so
 * the caller sees a failure instead of a finish.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;

public class CheckAuthInitCommand extends ActivityInitCommand {
    @Inject
    LoginController loginController;
    @Inject
    IAccountGateway accountGateway;

    public CheckAuthInitCommand(@NonNull Activity activity) {
        super(activity);
        // Unlike the other activity commands here, this one injects from the app component instead
        // of the activity's initialization component.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void doExecute() {
        if(accountGateway.hasAuthorizedProfile()) {
            writeLog("User already authorized. Do nothing");
            notifyOnFinish();
        } else {
            loginController.completeLogout(getActivity(), null);
            if(getActivity() != null) {
                getActivity().finish();
            }
            notifyOnError("User hasn't authorization. Force to login screen");
        }
    }
}
