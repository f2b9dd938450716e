/*
 * Ties a profile stub activity to the account gateway and to app events. Creation fills the
 * gateway and controller fields through the app component. Each start reads the new-notifications
 * count and registers this object as the count's listener, and each stop unregisters it, so starts
 * and stops must come in pairs. Events in the photo-feature and personal categories arrive through
 * onDataUpdate and onNavigationUpdate, which touch the view only when it is not null.
 */
package ru.lorrevio.client.v2.view.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ProfileActivityStubMediator extends ActivityMediator<ProfileActivityStub> implements OnSettingChangedListener, EventListener {

    @SuppressWarnings("unused")
    private static final String TAG = "ProfileActivityStubMediator";

    @Inject
    IAccountGateway accountGateway;

    @Inject
    LoginController loginController;

    public IAccountGateway getAccountGateway() {
        return accountGateway;
    }

    @Override
    protected void onMediatorCreate() {
        // accountGateway stays null until this call fills it, and both start and stop dereference
        // it.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        readNewNotificationsCount();

        // The listener is registered after the first read, so later changes reach
        // onSettingChanged; onMediatorStop removes this registration.
        accountGateway.registerNewNotificationsCountListener(this);
    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStop() {
        accountGateway.unregisterListener(this);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        return Arrays.asList(new Integer[]{EventConfig.FEATURE_PHOTO, EventConfig.PERSONAL});
    }

    @Override
    public void onDataUpdate(int type, int id, @Nullable Bundle data) {
        // Dispatch is on id, not type; any id other than SOURCE_CHANGE is ignored.
        switch (id) {
            case EventConfig.SOURCE_CHANGE: {
                if(data != null) {
                    // Bundle.getInt returns 0 for a missing key, so no snackbar appears; for
                    // example, a value of 3 shows the snackbar with 3.
                    final int totalPurchased = data.getInt("out_bundle_key_total_features_purchased");
                    if (totalPurchased > 0 && mView != null) {
                        mView.showPhotoSuccessSnackbar(totalPurchased);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNavigationUpdate(int type, int id) {
        switch (id) {
            case EventConfig.BACK: {
                // The view may already be gone; without this check, finish() would throw a
                // NullPointerException.
                if(mView == null) {
                    return;
                }
                mView.finish();
                break;
            }
        }
    }

    @Override
    public void onSettingChanged(String key) {
        readNewNotificationsCount();
    }

    /**
     * Only reads the gateway's new-notifications count; the value is not used.
     */
    private void readNewNotificationsCount() {
        accountGateway.getNewNotificationsCount();
    }
}
