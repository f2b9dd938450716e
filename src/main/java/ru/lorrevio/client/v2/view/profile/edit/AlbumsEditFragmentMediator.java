package ru.lorrevio.client.v2.view.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivity;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

/**
 * Loads the albums of the profile with their photos, again when a photo upload finishes, and opens
 * a photo in the viewer. On one's own profile it also starts a photo upload. Album changes are made
 * in the viewer and take effect at once, so this page has nothing for the editor to save.
 */
public class AlbumsEditFragmentMediator extends EditFragmentMediator<AlbumsEditFragment> implements EventListener {

    private static final int REQUEST_CODE_PHOTO_VIEW = 10007;

    @Inject
    PhotoAlbumController mPhotoAlbumController;

    @Inject
    IAccountGateway mAccountGateway;

    private final boolean mIsIncognito;

    private final List<IPhoto> mPhotos = new ArrayList<>();

    private PhotoLoader mPhotoLoader;

    protected AlbumsEditFragmentMediator(int profileId, boolean isIncognito) {
        super(profileId);
        mIsIncognito = isIncognito;
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        mPhotoLoader = new PhotoLoader(this, new Callback() {
            @Override
            public void onStarted() {
                LogHelper.i(TAG, "Photo upload started");
            }

            @Override
            public void onFailed(boolean cancelled) {
                LogHelper.w(TAG, "Photo upload not started, cancelled: " + cancelled);
            }
        });
    }

    @Override
    protected void onMediatorStart() {
        super.onMediatorStart();
        loadAlbums();
    }

    @Override
    protected void onMediatorDestroy() {
        mPhotoAlbumController.unbind(this);
    }

    @Override
    protected void savePageState() {
        // Nothing to hand over: photo and album changes are sent when they are made.
        putPageState(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer may have deleted, moved or added photos; a stopped page reloads on start.
        if (requestCode == REQUEST_CODE_PHOTO_VIEW && !mViewStopped) {
            loadAlbums();
        }
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // photos: PhotoUploadService announces a finished upload there
        return Collections.singletonList(EventConfig.PHOTOS);
    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle eventArguments) {
        // A photo was added; a stopped page reloads on start.
        if (action == EventConfig.ADD && !mViewStopped) {
            loadAlbums();
        }
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
    }

    private boolean isSelfProfile() {
        return mAccountGateway.getUserId() == mProfileId;
    }

    private void loadAlbums() {
        changeState(0);
        mPhotoAlbumController.getAlbums(this, mProfileId, 10000, true, new Callbacks.DataListCallback<IAlbum>() {
            @Override
            public void onDataAvailable(List<IAlbum> albums) {
                mPhotos.clear();
                for (IAlbum album : albums) {
                    if (album.getPhotos() != null) {
                        mPhotos.addAll(album.getPhotos());
                    }
                }
                changeState(1);
                if (mView != null) {
                    mView.showPhotos(mPhotos, isSelfProfile());
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.e(TAG, "Failed to load albums of " + mProfileId);
                changeState(-1);
            }
        });
    }

    void onAddPhotoClick() {
        if (!mPhotoLoader.isUploadingBeingStarted()) {
            mPhotoLoader.startUploadMainPhotoFlow();
        }
    }

    /**
     * Positions count over the photos of all albums in album order, as the viewer lists them.
     */
    void onPhotoClick(int position) {
        if (mView == null || position < 0 || position >= mPhotos.size()) {
            return;
        }
        final Intent intent = PhotoViewActivity.getIntent(mView.getActivity(), mProfileId, position,
                mView.getThemeResourceId(), mIsIncognito);
        mView.startActivityForResult(intent, REQUEST_CODE_PHOTO_VIEW);
    }
}
