/*
 * Loads the recipient's attachment album and gives its photos to the fragment. The controller is
 * injected when the mediator is created. initData then requests the album for the fragment's
 * recipient, keeps the result and signals the data adapter, after which representInitData shows
 * it. A missing holder, album or photo list becomes an empty grid with album id 0. A load error is
 * only logged, so the grid stays as it was.
 */
package ru.lorrevio.client.v2.view.chat.photo;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.chat.ChatController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.holder.IAttachAlbumHolder;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Loads the album of photos for chat attachments and hands its photos to the picker.
 */
public class ChatAttachPhotoFragmentMediator extends FragmentMediator<ChatAttachPhotoFragment> implements ViewMediator.Representer {

    private static final String TAG = ChatAttachPhotoFragmentMediator.class.getSimpleName();

    @Inject
    ChatController mChatController;

    private ViewMediator.DataPresentAdapter dataAdapter;

    @Nullable
    private IAlbum album;

    @Override
    protected void onMediatorCreate() {
        // Injection has to happen here because initData uses the controller right away.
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
        // Skips the unsubscribe when the controller was never injected.
        if (mChatController != null) {
            mChatController.unsubscribe(this);
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        dataAdapter = adapter;
        // The mediator passes itself as the subscriber, and that subscription is what
        // onMediatorDestroy releases.
        mChatController.getAttachPhotoAlbum(this, mView.getRecipientId(), 0, new Callbacks.ObjectCallback<IAttachAlbumHolder>() {
            @Override
            public void onObjectReceived(IAttachAlbumHolder holder) {
                // A null holder leaves the album null, and representInitData then shows an empty
                // grid.
                album = holder != null ? holder.getAlbum() : null;
                dataAdapter.onDataInitComplete();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // The error code 1 reaches representInitError, which logs the failure without
                // looking at the code.
                dataAdapter.onDataInitError(1);
            }
        });
    }

    @Override
    public void representInitData() {
        // An album whose photo list is null shows the same way as an album with no photos:
        // showPhotos gets the album id and an empty list.
        final List<IPhoto> photos = album != null && album.getPhotos() != null ?
                album.getPhotos() : new ArrayList<IPhoto>();
        mView.showPhotos(album != null ? album.getId() : 0, photos);
    }

    @Override
    public void representInitError(int errorCase) {
        LogHelper.e(TAG, "Attach album is not loaded");
    }
}
