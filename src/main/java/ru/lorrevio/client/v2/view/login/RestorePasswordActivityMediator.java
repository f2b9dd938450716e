/*
 * Mediator for RestorePasswordActivity. Its start hook switches the activity to IDLE, which shows
 * the restore fragment; its other hooks do nothing.
 */
package ru.lorrevio.client.v2.view.login;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class RestorePasswordActivityMediator extends ActivityMediator<RestorePasswordActivity> {

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {
        mView.setState(RestorePasswordActivity.STATE.IDLE);
    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStop() {

    }
}
