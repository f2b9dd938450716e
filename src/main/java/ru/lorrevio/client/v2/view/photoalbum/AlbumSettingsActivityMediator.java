package ru.lorrevio.client.v2.view.photoalbum;

import javax.inject.Inject;

import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

/**
 * Mediator of an album settings screen. It holds the album controller for the screen's requests
 * and drops the screen's pending requests when the screen is destroyed.
 */
public class AlbumSettingsActivityMediator extends ActivityMediator<BaseActivity> {

    @Inject
    PhotoAlbumController mPhotoAlbumController;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        mPhotoAlbumController.unbind(this);
    }
}
