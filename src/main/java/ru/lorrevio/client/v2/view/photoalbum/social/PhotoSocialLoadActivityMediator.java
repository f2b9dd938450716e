/*
 * Mediator for PhotoSocialLoadActivity. Its create, start, stop and destroy hooks all have empty
 * bodies, so it adds no behaviour of its own.
 */
package ru.lorrevio.client.v2.view.photoalbum.social;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class PhotoSocialLoadActivityMediator extends ActivityMediator<PhotoSocialLoadActivity> {
    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }
}
