/*
 * Puts its activity into the IDLE state on each start, which shows the restore-password fragment;
 * create, stop and destroy do nothing.
 */
package ru.lorrevio.client.v2.view.login.universal;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

/**
 * Controlling mechanics of {@link ru.lorrevio.client.v2.view.login.universal.RestorePasswordActivity}
 */
public class RestorePasswordActivityMediator extends ActivityMediator<RestorePasswordActivity> {

    @Override
    protected void onMediatorStart() {
        mView.setState(RestorePasswordActivity.STATE.IDLE);
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStop() {

    }
}
