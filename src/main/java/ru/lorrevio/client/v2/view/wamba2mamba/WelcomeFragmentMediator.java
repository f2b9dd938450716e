/*
 * Mediator for the welcome fragment whose lifecycle hooks are empty; close() forwards to the
 * fragment's close() through mView.
 */
package ru.lorrevio.client.v2.view.wamba2mamba;

import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class WelcomeFragmentMediator extends FragmentMediator<WelcomeFragment> {

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    void close() {
        mView.close();
    }
}
