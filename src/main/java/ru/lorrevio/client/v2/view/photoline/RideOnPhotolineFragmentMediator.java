package ru.lorrevio.client.v2.view.photoline;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.AddToPhotolineResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineOptionsResponse;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Drives the photoline form. It fills the form from the options, keeps the draft message in
 * session settings, checks the balance and sends the request.
 */
public class RideOnPhotolineFragmentMediator extends FragmentMediator<RideOnPhotolineFragment> {

    private static final int STATE_NONE = -1;
    private static final int STATE_REPRESENTING_REQUEST = 0;
    private static final int STATE_DATA_INIT_COMPLETED = 1;
    private static final int STATE_DATA_INIT_ERROR = 2;

    @Inject
    PhotolineController photolineController;
    @Inject
    IAccountGateway accountGateway;
    @Inject
    ISessionSettingsGateway sessionSettings;

    // Local:
    private int pendingState = STATE_NONE;
    private PhotolineOptionsResponse options;

    public RideOnPhotolineFragmentMediator(PhotolineOptionsResponse options) {
        this.options = options;
    }

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Without options the spinner and strip stay empty, but the saved message is still
        // restored.
        if (options != null) {
            mView.buildSpinnerBlock(options.getPacks());
            mView.buildPhotosStripBlock(options.getPhotos());
        }
        mView.setPhotolineMessage(sessionSettings.getPhotolineMessage());
        dispatchPendingState();
    }

    @Override
    protected void onMediatorStop() {
        // The draft message is saved on every stop, so it outlives this screen.
        sessionSettings.setPhotoLineMessage(mView.getPhotolineMessage());
    }

    @Override
    public void onMediatorDestroy() {

    }

    /**
     * Passes the pending state to the view, if it is attached
     */
    private void dispatchPendingState() {
        // With no view attached, the state is only stored in pendingState. A delivered state is
        // cleared, so a later start does not show it again.
        if (mView != null) {
            switch (pendingState) {
                case STATE_REPRESENTING_REQUEST:
                    showLoadingThenIdle();
                    break;
                case STATE_DATA_INIT_COMPLETED:
                    showIdleState();
                    break;
                case STATE_DATA_INIT_ERROR:
                    showErrorState();
                    break;
            }
            pendingState = STATE_NONE;
        }
    }

    /**
     * Changes data initialization state and tries to send state to subscribers
     *
     * @param state Data init flag:
     *              {@link #STATE_NONE};
     *              {@link #STATE_DATA_INIT_COMPLETED};
     *              {@link #STATE_DATA_INIT_ERROR}
     */
    private void setPendingState(int state) {
        // Used for both success and failure; the state argument decides which.
        pendingState = state;
        dispatchPendingState();
    }

    /**
     * Shows loading, then the completed state
     */
    private void showLoadingThenIdle() {
        mView.setState(RideOnPhotolineFragment.STATE_LOADING);
        showIdleState();
    }

    /**
     * Data received. Dispatch notification
     */
    private void showIdleState() {
        mView.setState(RideOnPhotolineFragment.STATE_IDLE);
    }

    /**
     * Checks user's balance before processing request
     *
     * @param amount required number of coins
     * @return true if the balance is enough, otherwise the coins showcase is opened
     */
    protected boolean checkRideOptions(int amount) {

        // has enough balance
        if (hasEnoughBalance(amount)) {
            return true;
        }

        // does not have enough coins -> propose to open showcase
        openCoinsShowcase();
        return false;
    }

    private void openCoinsShowcase() {
        // Opens the coins showcase and records the analytics event for it.
        MambaNavigationUtils.openCoinsShowcase(mView.getActivity(), 0, false);
        AnalyticManager.sendOpenShowcaseEvent("coins", "Photoline_Showcase");
    }

    /**
     * Passes the error state to the view
     */
    private void showErrorState() {
        mView.setState(RideOnPhotolineFragment.STATE_ERROR);
    }

    /**
     * Checks if user has enough balance for price
     * @param price required number of coins
     * @return true if the balance is not less than the price
     */
    private boolean hasEnoughBalance(int price) {
        return (accountGateway.getBalance() >= price);
    }

    /**
     * The controller takes the message before the price, unlike this method's own argument order.
     */
    public void tryToRideOnPhotoline(int photoId, int views, int price, String message) {
        photolineController.rideOnPhotoline(this, photoId, views, message, price, createRideCallback());
    }

    private Callbacks.ObjectCallback<AddToPhotolineResponse> createRideCallback() {
        return new Callbacks.ObjectCallback<AddToPhotolineResponse>() {
            @Override
            public void onObjectReceived(AddToPhotolineResponse response) {
                handleAddResponse(response);
            }

            public void handleAddResponse(AddToPhotolineResponse response) {
                // The message is stored before the state change because STATE_IDLE hands it to the
                // host.
                if (mView != null) {
                    mView.sendData(response.getMessage());
                }
                setPendingState(STATE_DATA_INIT_COMPLETED);
                notifyDataUpdate(EventConfig.PHOTOLINE, EventConfig.ADD);
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                // Any error becomes the fragment's STATE_ERROR.
                setPendingState(STATE_DATA_INIT_ERROR);
            }
        };
    }

}
