/*
 * Drives the promo page. A tap on add photo starts the main-photo upload flow through PhotoLoader.
 * The screen closes when that flow reports it has started or when the user taps back; while the
 * view is stopped the close is deferred through pendingFinish and done on the next start.
 */
package ru.lorrevio.client.v2.view.profile.add_photo_promo;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

class AddPhotoPromoFragmentMediator extends FragmentMediator<AddPhotoPromoFragment> {

    private PhotoLoader photoLoader;

    /**
     * Set when a finish is requested while the view is stopped. onMediatorStart checks it, and it
     * is never cleared.
     */
    private boolean pendingFinish;

    @Override
    public void onMediatorCreate() {
        photoLoader = new PhotoLoader(this, uploadCallback);

    }

    @Override
    protected void onMediatorStart() {
        if (pendingFinish) {
            finishActivity();
        }
    }

    @Override
    protected void onMediatorStop() {
        /* NOP */
    }

    @Override
    public void onMediatorDestroy() {
        /* NOP */
    }

    void onNavigationClick() {
        finishActivity();
    }

    void onAddPhotoClick() {
        LogHelper.d(getLogTag(), "onAddPhotoClick");

        photoLoader.startUploadMainPhotoFlow();
    }

    /**
     * Field initializers run at construction, before onMediatorCreate, so this callback is already
     * set when it is handed to PhotoLoader.
     */
    private Callback uploadCallback = new Callback() {

        @Override
        public void onStarted() {
            LogHelper.i(getLogTag(), "On photo upload succeed");

            finishActivity();
        }

        @Override
        public void onFailed(boolean cancelled) {
            // A failed or cancelled upload is only logged, and the promo stays open.
            LogHelper.i(getLogTag(), "On photo upload failed. Cancelled: " + cancelled);
        }
    };

    // Finishes the host activity, or defers it until the view is started again
    private void finishActivity() {
        if (mViewStopped) {
            pendingFinish = true;
            return;
        }

        mView.getActivity().finish();
    }
}
