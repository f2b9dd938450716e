/*
 * Base activity that can register the device for GCM push through the injected subscriptions
 * controller, but only after a Play Services check reports the services available. The check
 * helper is created in onCreate and also receives activity results, so tryRegisterGcm and
 * onActivityResult rely on onCreate having run first.
 */
package ru.lorrevio.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.PlayServicesCheckHelper;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

public class GcmActivity extends MambaActivity {

    @Inject
    NotificationSubscriptionsController subscriptionsController;
    private PlayServicesCheckHelper playServicesHelper;

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.getAppComponent().inject(this);

        playServicesHelper = new PlayServicesCheckHelper();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        playServicesHelper.notifyOnActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        // Releases the controller's subscription tied to this activity's mediator and clears the
        // helper's dialog before the superclass teardown runs.
        if (subscriptionsController != null) {
            subscriptionsController.unsubscribe(mMediator);
        }
        subscriptionsController = null;

        playServicesHelper.destroyDialog();

        super.onDestroy();
    }

    public void tryRegisterGcm() {
        playServicesHelper.isGooglePlayServicesAvailable(this, new PlayServicesCheckHelper.OnServicesCheckingListener() {
            @Override
            public void onChecked(boolean servicesAvailable) {
                if (servicesAvailable) {
                    // The check answers through a listener, and registration happens only on a
                    // positive answer; a negative one does nothing here.
                    subscriptionsController.registerGcm(mMediator, null);
                }
            }
        });
    }
}
