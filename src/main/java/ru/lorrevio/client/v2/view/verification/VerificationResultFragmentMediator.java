/*
 * Mediator for the verification result screen. Its lifecycle hooks do nothing, and its only
 * action, OK, sends a CLOSE navigation event for REAL.
 */
package ru.lorrevio.client.v2.view.verification;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class VerificationResultFragmentMediator extends FragmentMediator<VerificationResultFragment> {
    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    /**
     * Called from the OK button listener set up in VerificationResultFragment.onCreateView.
     */
    protected void onOkButtonClick() {
        notifyNavigation(EventConfig.REAL, EventConfig.CLOSE);
    }
}
