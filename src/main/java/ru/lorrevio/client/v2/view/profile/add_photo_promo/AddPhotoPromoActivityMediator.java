/*
 * Mediator for the promo activity that reacts to none of its lifecycle events; every hook is
 * empty, and the promo's behaviour is handled by the fragment's mediator.
 */
package ru.lorrevio.client.v2.view.profile.add_photo_promo;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

class AddPhotoPromoActivityMediator extends ActivityMediator<AddPhotoPromoActivity> {

    @Override
    protected void onMediatorCreate() {
        /* NOP */
    }

    @Override
    protected void onMediatorStart() {
        /* NOP */
    }

    @Override
    protected void onMediatorStop() {
        /* NOP */
    }

    @Override
    protected void onMediatorDestroy() {
        /* NOP */
    }
}
