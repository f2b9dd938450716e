/*
 * Supplies SelfProfileCardsFragment with data. onMediatorCreate injects the login and invitation
 * controllers and the account gateway, and onMediatorStart uses them to refresh the profile and,
 * when invitations are available, to fetch an invitation message. Results reach the fragment
 * through mView: a refreshed profile updates the coins card, and a non-empty message shows the
 * invitation card. Errors from both requests are ignored. onMediatorDestroy unsubscribes this
 * mediator from both controllers and drops them.
 */
package ru.lorrevio.client.v2.view.profile.self_land;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.InvitationUtils;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * @see SelfProfileCardsFragment
 */
public class SelfProfileCardsFragmentMediator extends FragmentMediator<SelfProfileCardsFragment> {

    private static final String TAG = "SelfProfileCardsFragmentMediator";

    @Inject
    InvitationController invitationController;
    @Inject
    LoginController loginController;
    @Inject
    IAccountGateway accountGateway;

    @Override
    public void onMediatorCreate() {
        // Injection must happen here, before onMediatorStart uses the injected fields.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {

        loginController
                .updateProfile(
                        this,
                        new Callbacks.ProfileMiniCallback() {
                            @Override
                            public void onProfileMiniAvailable(IProfileMini profileMini) {
                                // The profile content is not read; its arrival only triggers a
                                // balance refresh through the gateway.
                                mView.setBalanceToCoinsCard();
                            }

                            @Override
                            public void onError(@Nullable ProcessErrorInfo error) {
                            }
                        }
                );

        // Request the invitation message
        if (InvitationUtils.isInvitationsAvailable()) {
            invitationController.getInvitationMessage(
                    this,
                    new Callbacks.ApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Null and empty messages are both dropped, so the invitation card
                            // appears only with real text.
                            if (!TextUtils.isEmpty(result)) {
                                mView.showInvitationPromo(result);
                            }
                        }

                        @Override
                        public void onError(@Nullable ProcessErrorInfo error) {
                        }
                    }
            );
        }
    }

    @Override
    public void onMediatorDestroy() {
        // Unsubscribe from the login controller
        if (loginController != null) {
            loginController.unsubscribe(this);
        }
        // Clearing the field after unsubscribing means a second destroy call finds null and does
        // not unsubscribe again.
        loginController = null;

        // Unsubscribe from the invitations
        if (invitationController != null) {
            invitationController.unsubscribe(SelfProfileCardsFragmentMediator.this);
        }
        invitationController = null;
    }

    @Override
    protected void onMediatorStop() {
    }

    /**
     * Package-private accessor the fragment uses to read the balance.
     */
    IAccountGateway getAccountGateway() {
        return accountGateway;
    }
}
