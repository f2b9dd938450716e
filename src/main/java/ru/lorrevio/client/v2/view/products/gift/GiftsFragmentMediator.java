/*
 * Loads the gift list for the fragment's recipient and feeds the result back into GiftsFragment.
 * On the first start it reads the recipient id from the fragment's arguments and keeps it in a
 * field. Every start then calls loadGifts, which shows the progress state and asks GiftsController
 * for gifts. The callback either moves the fragment to idle and fills the strip, or moves it to
 * the error state. Injection happens in onMediatorCreate and must come before start, because
 * loadGifts dereferences the controller.
 */
package ru.lorrevio.client.v2.view.products.gift;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.GiftsController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class GiftsFragmentMediator extends FragmentMediator<GiftsFragment> {

    private static final String TAG = GiftsFragmentMediator.class.getSimpleName();

    @Inject
    GiftsController controller;

    // Integer.MIN_VALUE means the recipient id has not been read from the arguments yet
    private int recipientId = Integer.MIN_VALUE;

    @Override
    public void onMediatorCreate() {
        // Fills the controller field through the app component, via
        // GiftsFragmentMediator_MembersInjector.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // The sentinel makes the arguments read once per mediator. A missing argument yields -1,
        // which differs from the sentinel, so it is not re-read either.
        if(recipientId == Integer.MIN_VALUE) {
            recipientId = mView
                    .getArguments()
                    .getInt(GiftsFragment.EXTRA_RECIPIENT_ID, -1);
            // This idle state is replaced right away by loading in loadGifts.
            mView.setState(GiftsFragment.STATE_IDLE);
        }

        // Runs on every start, not just the first, so returning to the fragment fetches the gifts
        // again.
        loadGifts(recipientId);
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorDestroy() {
        // Passes this, the same object given to getGifts as its first argument, so the controller
        // can drop work registered for this mediator.
        if (controller != null) {
            controller.unsubscribe(this);
        }
        controller = null;
    }

    private void loadGifts(int recipientId) {

        LogHelper.i(TAG, "Start load gifts");
        // Loading is set before the request so the progress view is already up when the callback
        // returns.
        mView.setState(GiftsFragment.STATE_LOADING);

        controller.getGifts(this, recipientId, giftsCallback);
    }

    /** ----------------------------------------------------------
     *                          callbacks
     * ----------------------------------------------------------
     */

    private Callbacks.GiftsCallback giftsCallback = new Callbacks.GiftsCallback() {
        @Override
        public void onGiftsLoaded(List<ProductGift> giftList) {
            LogHelper.i(TAG, "Gifts are loaded. Size = " + giftList.size());
            // Idle is set first so the container is visible before initByGifts fills it.
            mView.setState(GiftsFragment.STATE_IDLE);
            mView.initByGifts(giftList);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            mView.setState(GiftsFragment.STATE_ERROR);
        }
    };
}
