/*
 * Mediator for AstrostarActivity whose create, start, stop and destroy hooks are all empty, so the
 * activity runs no mediator logic.
 */
package ru.lorrevio.client.v2.view.astrostar;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

class AstrostarActivityMediator extends ActivityMediator<AstrostarActivity> {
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
}
