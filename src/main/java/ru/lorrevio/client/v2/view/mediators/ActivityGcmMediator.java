/*
 * Adds push registration to an activity mediator. onMediatorCreate takes the notification
 * subscriptions controller from the app component and creates a Play Services check helper.
 * registerGcm asks that helper to check the current view and registers with the controller only
 * when the check succeeds. Activity results reach the helper after the base class has passed them
 * to the proxies. Stop unsubscribes this mediator from the controller, and destroy dismisses the
 * helper's dialog. Both fields stay null until onMediatorCreate runs, so registerGcm and the other
 * overrides depend on it running first.
 */
package ru.lorrevio.client.v2.view.mediators;

import android.content.Intent;

import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.PlayServicesCheckHelper;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;

public abstract class ActivityGcmMediator<ViewClass extends BaseActivity> extends ActivityMediator<ViewClass> {
    private static final String LOG_TAG = "ActivityGcmMediator";

    private NotificationSubscriptionsController notificationSubscriptionsController;
    private PlayServicesCheckHelper playServicesCheckHelper;

    @Override
    protected void onMediatorCreate() {
        notificationSubscriptionsController = Injector.getAppComponent().getNotificationSubscriptionsController();
        playServicesCheckHelper = new PlayServicesCheckHelper();
    }

    @Override
    protected void onMediatorStop() {
        notificationSubscriptionsController.unsubscribe(this);
    }

    @Override
    protected void onMediatorDestroy() {
        playServicesCheckHelper.destroyDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper gets only the request and result codes. The data intent goes no further than
        // the proxies in the super call.
        playServicesCheckHelper.notifyOnActivityResult(requestCode, resultCode);
    }

    public void registerGcm() {
        playServicesCheckHelper.isGooglePlayServicesAvailable(mView, new PlayServicesCheckHelper.OnServicesCheckingListener() {

            @Override
            public void onChecked(boolean isSuccess) {
                // A failed check does nothing, so no registration happens and nothing is retried
                // from here.
                if (isSuccess) {
                    notificationSubscriptionsController.registerGcm(ActivityGcmMediator.this, null);
                }
            }
        });
    }
}
