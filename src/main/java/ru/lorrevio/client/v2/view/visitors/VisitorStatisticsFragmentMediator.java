/*
 * Fetches an invitation message each time the visitor statistics screen starts, and sends a
 * non-empty message out as a data-update event. The controller is injected on create. On start, if
 * invitations are available, the mediator asks the controller for the message, registering itself
 * as the caller. On destroy it unsubscribes and drops the controller reference.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.InvitationUtils;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class VisitorStatisticsFragmentMediator extends FragmentMediator<VisitorStatisticsFragment> {

    @Inject
    InvitationController invitationController;

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    public void onMediatorDestroy() {
        // The null check covers a destroy that happens when no controller was injected.
        if (invitationController != null) {
            // Removes whatever the controller holds for this mediator, the same object passed as
            // the owner in onMediatorStart.
            invitationController.unsubscribe(this);
        }
        invitationController = null;
    }

    @Override
    protected void onMediatorStart() {

        // Checked on every start, so each start while invitations are available issues a new
        // request.
        if (InvitationUtils.isInvitationsAvailable()) {
            // Notifying data update fragment
            invitationController.getInvitationMessage(this, new Callbacks.ApiCallback() {
                @Override
                public void onSuccess(final String invitationMessage) {
                    // TextUtils.isEmpty treats both null and "" as empty, so for example a ""
                    // reply sends no event.
                    if (!TextUtils.isEmpty(invitationMessage)) {
                        Bundle data = new Bundle();

                        data.putString("event_param_invitation_message", invitationMessage);

                        // The message is sent under "event_param_invitation_message" as an ADD
                        // update for VISITORS_STATISTICS.
                        notifyDataUpdate(EventConfig.VISITORS_STATISTICS, EventConfig.ADD, data);
                    }
                }

                @Override
                public void onError(@Nullable final ProcessErrorInfo processError) {
                    // Error do not need to be handled
                }
            });
        }
    }

    @Override
    protected void onMediatorStop() {

    }
}
