/*
 * Gives ContentActivity its mediator, required by BaseActivity's createMediator. All four
 * lifecycle hooks it overrides are empty.
 */
package ru.lorrevio.client.v2.view.support.content;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ContentActivityMediator extends ActivityMediator<ContentActivity> {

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
}
