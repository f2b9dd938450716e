/*
 * Ties the own-profile stub screen to the account gateway and the login controller over the
 * mediator life cycle. Each start registers this mediator as a settings listener, asks for the new
 * notifications count at once and sends a mini profile update whose result is only logged. While
 * the listener is registered, from start to stop, every setting change asks for the count again.
 * The login controller binding is released only on destroy.
 */
package ru.lorrevio.client.v2.view.profile.self_land;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStub;

/**
 * Mediator of the stub screen that shows one's own profile: keeps the notification count current
 * while the screen is started and refreshes the own mini profile each time it starts.
 */
public class SelfProfileActivityStubMediator extends ActivityMediator<ProfileActivityStub> implements OnSettingChangedListener {

    private static final String TAG = "SelfProfileActivityStubMediator";

    @Inject
    IAccountGateway mAccountGateway;

    @Inject
    LoginController mLoginController;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        mAccountGateway.registerNewNotificationsCountListener(this);
        mAccountGateway.getNewNotificationsCount();
        mLoginController.updateProfile(this, new Callbacks.ProfileMiniCallback() {
            @Override
            public void onProfileMiniAvailable(IProfileMini profile) {
                LogHelper.v(TAG, "Own mini profile updated: " + mAccountGateway.getUserId());
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.w(TAG, "Own mini profile was not updated");
            }
        });
    }

    @Override
    protected void onMediatorStop() {
        // Pairs with the registration in onMediatorStart, so changes are heard only while the
        // screen is started.
        mAccountGateway.unregisterListener(this);
    }

    @Override
    protected void onMediatorDestroy() {
        mLoginController.unbind(this);
    }

    @Override
    public void onSettingChanged(String key) {
        // The key is not checked: any changed setting leads to a new count request.
        mAccountGateway.getNewNotificationsCount();
    }
}
