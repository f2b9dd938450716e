/*
 * Drives the featured-photo showcase screen: it loads a showcase of the user's photos and
 * purchasable products through FeaturePhotoController, turns the outcome into an integer state
 * that FeaturePhotoShowcaseFragment renders, and buys the chosen product for the chosen photo.
 * Loading starts in initData, and the showcase callback reports to the DataPresentAdapter through
 * onDataInitComplete or onDataInitError. representInitData and representInitError then turn those
 * outcomes into screen states. The state field is shared by every path and is replayed on start,
 * because rendering is skipped while the view is stopped. A PhotoLoader flow lets the user upload
 * a main photo, and the fragment closes with a negative result when that flow starts or fails.
 */
package ru.lorrevio.client.v2.view.products;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosPurchase;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase;
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

public class FeaturePhotoShowcaseFragmentMediator extends FragmentMediator<FeaturePhotoShowcaseFragment> implements
        ViewMediator.Representer {

    /**
     * Bundle key under which the purchased product's amount is returned on success.
     */
    public static final String OUT_BUNDLE_KEY_TOTAL_FEATURES_PURCHASED = "out_bundle_key_total_features_purchased";

    /**
     * Error codes passed to DataPresentAdapter.onDataInitError; representInitError maps 1, 2, 3
     * and 4 to view states -1, 3, 4 and 5.
     */
    public static final int PHOTOSHOWCASE_ERROR_UNKNOWN = 1;
    public static final int PHOTOSHOWCASE_ERROR_EMPTY_RESULTS = 2;
    public static final int PHOTOSHOWCASE_ERROR_PROFILE_NOT_FOUND = 3;
    public static final int PHOTOSHOWCASE_NO_PHOTOS = 4;

    private static final String LOG_TAG = "FeaturePhotoShowcaseFragmentMediator";

    @Inject
    FeaturePhotoController featurePhotoController;

    @Inject
    ProfileController profileController;

    @Inject
    IAccountGateway accountGateway;

    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    /**
     * Last showcase received. It is stored even when it arrives while the adapter is not waiting,
     * and selectProduct and representInitData read it.
     */
    private IFeaturedPhotosShowcase showcase;
    private FeaturedPhotosShowcase.Photo selectedPhoto;
    private FeaturedPhotosShowcase.Product selectedProduct;
    private PhotoLoader photoLoader;
    /**
     * View state: 0 loading, 1 content, 3 incognito warning, 4 profile not found, 5 main photo
     * required, -1 error; other values render nothing.
     */
    private int state;

    /**
     * Reacts to the photo upload flow: once it starts, the fragment closes and profile editing
     * opens; on failure the fragment closes with a negative result.
     */
    private Callback photoCallback = new DefaultCallback(LOG_TAG) {
        @Override
        public void onStarted() {
            super.onStarted();
            openEditProfile();
        }

        @Override
        public void onFailed(boolean cameraPermissionDeclined) {
            super.onFailed(cameraPermissionDeclined);
            onPhotoLoadFailed();
        }
    };

    @Override
    protected void onMediatorCreate() {
        // Injection must come first so the controllers and gateway exist before any load, purchase
        // or photo flow.
        Injector.getAppComponent().inject(this);
        photoLoader = new PhotoLoader(this, photoCallback);
    }

    @Override
    protected void onMediatorStart() {
        // changeState skips rendering while the view is stopped. Replaying the stored
        // state here shows whatever changed during that time.
        reapplyState();
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // The null checks let destroy run when the fields were never injected or were already
        // cleared by an earlier destroy.
        if (featurePhotoController != null) {
            featurePhotoController.unsubscribe(this);
        }
        if (profileController != null) {
            profileController.unsubscribe(this);
        }
        featurePhotoController = null;
        profileController = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        this.dataPresentAdapter = dataPresentAdapter;
        // Clearing the selections matters because handleShowcase's fallback product choice only
        // fires while selectedProduct is null.
        selectedPhoto = null;
        selectedProduct = null;
        loadShowcase();
    }

    @Override
    public void representInitData() {

        LogHelper.i(getLogTag(), "representInitData");

        // The showcase must already have been stored by the showcase callback before this runs.
        handleShowcase(showcase);

        changeState(1);
    }

    @Override
    public void representInitError(int errorCode) {

        LogHelper.i(getLogTag(), "representInitError");

        // Example: error 2, a disable with any reason other than a missing prospect user, gives
        // state 3, the incognito warning. Unknown codes leave the state unchanged.
        switch (errorCode) {
            case PHOTOSHOWCASE_ERROR_UNKNOWN: {
                changeState(-1);
                break;
            }
            case PHOTOSHOWCASE_ERROR_EMPTY_RESULTS: {
                changeState(3);
                break;
            }
            case PHOTOSHOWCASE_ERROR_PROFILE_NOT_FOUND: {
                changeState(4);
                break;
            }
            case PHOTOSHOWCASE_NO_PHOTOS: {
                changeState(5);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * This records the state even while the view is stopped, so reapplyState can render it on
     * the next start.
     */
    private void changeState(int newState) {
        state = newState;
        LogHelper.v(getLogTag(), "Change state to: " + newState);
        if (!mViewStopped) {
            renderState();
        }
    }

    private void reapplyState(){
        changeState(state);
    }

    private void renderState() {
        // Without a view nothing is rendered, but the state stays stored for a later replay.
        if (mView == null) {
            return;
        }
        switch (state) {
            case 0:
                LogHelper.v(getLogTag(), "Show loading state as result");
                mView.showLoading();
                break;
            case 1:
                LogHelper.v(getLogTag(), "Show idle state as result");
                mView.showContent();
                break;
            case 3:
                LogHelper.v(getLogTag(), "Show empty data as result");
                mView.showIncognitoWarning();
                break;
            case 4:
                LogHelper.v(getLogTag(), "Profile not fot found");
                mView.showProfileNotFoundDialog();
                break;
            case 5:
                LogHelper.v(getLogTag(), "Main photo required");
                mView.notifyPhotoRequired();
                break;
            case -1:
                LogHelper.v(getLogTag(), "Show error state as result");
                mView.showError();
                break;
            default:
                break;
        }
    }


    private void loadShowcase() {
        // Loading is shown before the request; the answer arrives in the callback built by
        // createShowcaseCallback.
        changeState(0);
        featurePhotoController.getShowcase(this,  createShowcaseCallback());
    }

    /**
     * Shows loading while incognito is turned off. On success the init data is invalidated, the
     * same step onRetry takes; on failure the error state is shown.
     */
    void disableIncognito() {
        changeState(0);
        profileController.disableIncognito(this, createIncognitoCallback());
    }

    void onRetry() {
        dataPresentAdapter.invalidateInitData();
    }

    /**
     * Ignores a repeat of the current product, compared by reference. showcase must already be
     * set, because its product list gives the spinner position.
     */
    void selectProduct(FeaturedPhotosShowcase.Product product) {

        if(selectedProduct == product){
            return;
        }

        selectedProduct = product;

        int position = showcase.getProducts().indexOf(product);

        if (position > 0) {
            mView.setSpinnerSelection(position);
        }
    }

    void selectPhoto(FeaturedPhotosShowcase.Photo photo) {
        selectedPhoto = photo;
    }

    /**
     * Buys the selected product for the selected photo, so both selections must be set. When the
     * balance is below the price, the coins showcase opens instead and nothing is bought. Example:
     * balance 40 and price 50 opens the coins showcase; balance 50 proceeds, since the check is
     * >=.
     */
    void handleDataInitComplete() {
        boolean successfulPaid = hasEnoughCoins(selectedProduct.getPrice());
        if (successfulPaid) {
            FeaturedPhotoPurchase purchase = new FeaturedPhotoPurchase();
            purchase.setPhotoId(selectedPhoto.getId());
            purchase.setProductId(selectedProduct.getId());

            featurePhotoController.purchaseFeaturedPhotos(this, purchase, selectedProduct.getPrice(),
                    createPurchaseCallback());
        }
    }

    /**
     * Opens the coins showcase as a side effect when the balance falls short, so callers only
     * decide whether to continue.
     */
    private boolean hasEnoughCoins(float priceProduct) {
        if (!hasBalance(priceProduct)) {
            openCoinsShowcase();
            return false;
        }
        return true;
    }

    private void openCoinsShowcase() {
        MambaNavigationUtils.openCoinsShowcase(mView.getActivity(), 10, false);
        AnalyticManager.sendOpenShowcaseEvent("coins", "Boost_Showcase");
    }

    private boolean hasBalance(float priceProduct) {
        return accountGateway.getBalance() >= priceProduct;
    }

    /**
     * With no photos, only a CLOSE navigation event is sent. Otherwise the first photo is selected
     * in both the mediator and the view, and a default product is chosen when products exist.
     * Example: amounts 10, 50, 100 pick the 50 product; amounts 20, 30 pick the 20 product.
     */
    private void handleShowcase(IFeaturedPhotosShowcase showcase) {

        if (showcase.isPhotosEmpty()) {
            notifyNavigation(EventConfig.FEATURE_PHOTO, EventConfig.CLOSE);
        } else {
            notifyNavigation(EventConfig.FEATURE_PHOTO, EventConfig.OPEN);
            mView.showPhotos(showcase.getPhotos());
            selectedPhoto = showcase.getPhotos().get(0);
            mView.selectPhoto(0);

            if (!showcase.isProductsEmpty()) {
                List<FeaturedPhotosShowcase.Product> products = showcase.getProducts();
                mView.setupSpinner(products);
                // По умолчанию мы выбираем вариант за 50
                for (FeaturedPhotosShowcase.Product product : products) {
                    if (product.getAmount() == 50) { // todo удалить захардкоженное 50
                        selectProduct(product);
                        break;
                    }
                }
                // но если такого продукта нет в списке, мы берем первый в списке
                if (selectedProduct == null) {
                    selectProduct(products.get(0));
                }
            }
        }
    }


    /**
     * Returns the bought amount both as a data-update event and as the fragment result.
     * selectedProduct must still be the product that was bought.
     */
    private void onPurchaseSucceeded() {
        Bundle outBundle = new Bundle();
        outBundle.putInt(OUT_BUNDLE_KEY_TOTAL_FEATURES_PURCHASED, selectedProduct.getAmount());
        notifyDataUpdate(EventConfig.FEATURE_PHOTO, EventConfig.SOURCE_CHANGE, outBundle);
        mView.finishWithResult(true, outBundle);
    }


    // region CALLBACK

    private Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase> createShowcaseCallback() {
        return new Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase>() {
            @Override
            public void onObjectReceived(IFeaturedPhotosShowcase showcase) {
                handleShowcaseResponse(showcase);
            }

            public void handleShowcaseResponse(IFeaturedPhotosShowcase showcase) {
                LogHelper.d(getLogTag(), "Received showcase response: " + showcase);
                // The showcase is stored before the waiting check, so a late response still
                // updates the field. Only a response the adapter waits for is reported, and one
                // without photos is reported as PHOTOSHOWCASE_NO_PHOTOS, which the view shows as
                // the main-photo requirement.
                FeaturePhotoShowcaseFragmentMediator.this.showcase = showcase;
                if (!dataPresentAdapter.isWaitingForDataInit()) {
                    return;
                }
                if (FeaturePhotoShowcaseFragmentMediator.this.showcase.isPhotosEmpty()) {
                    dataPresentAdapter.onDataInitError(PHOTOSHOWCASE_NO_PHOTOS);
                    return;
                }

                dataPresentAdapter.onDataInitComplete();
            }

            @Override
            public void onDisable(String reason) {
                LogHelper.d(getLogTag(), "Receive showcase disable response: " + reason);
                // Only the reason prospect_user_not_found means a missing profile; any other
                // reason counts as empty results and is shown as the incognito warning.
                if (reason.equals("prospect_user_not_found")) {
                    dataPresentAdapter.onDataInitError(PHOTOSHOWCASE_ERROR_PROFILE_NOT_FOUND);
                } else {
                    dataPresentAdapter.onDataInitError(PHOTOSHOWCASE_ERROR_EMPTY_RESULTS);
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
                dataPresentAdapter.onDataInitError(PHOTOSHOWCASE_ERROR_UNKNOWN);
            }
        };
    }

    private Callbacks.ObjectCallback<IFeaturedPhotosPurchase> createPurchaseCallback() {
        return new Callbacks.ObjectCallback<IFeaturedPhotosPurchase>() {
            @Override
            public void onObjectReceived(IFeaturedPhotosPurchase purchase) {
                handlePurchaseResponse(purchase);
            }

            public void handlePurchaseResponse(IFeaturedPhotosPurchase purchase) {
                onPurchaseSucceeded();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // A failed purchase shows the generic error state and leaves the fragment open.
                changeState(-1);
            }
        };
    }

    private Callbacks.ApiCallback createIncognitoCallback() {
        return new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String successMessage) {
                // The adapter is null until initData has run.
                if (dataPresentAdapter != null) {
                    dataPresentAdapter.invalidateInitData();
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                changeState(-1);
            }
        };
    }

    // endregion

    // region UPLOAD PHOTO

    void onPhotoUploadRequest() {
        LogHelper.v(LOG_TAG, "On photo upload request");

        if (mView == null || mView.getActivity() == null) {
            return;
        }

        AnalyticManager.sendPhotoloadMethodList("Views_Voting_Showcase");

        // While a photo result is pending nothing happens. If the upload itself has started, the
        // fragment closes with a negative result; otherwise the main-photo flow starts.
        if (photoLoader.isWaitForPhotoResult() || photoLoader.isUploadingBeingStarted()) {
            if (photoLoader.isUploadingBeingStarted()) {
                mView.finishWithResult(false, null);
            }
        } else {
            photoLoader.startUploadMainPhotoFlow();
        }
    }

    private void onPhotoLoadFailed() {
        mView.finishWithResult(false, null);
    }

    private void openEditProfile() {
        // The fragment closes before edit profile opens for the account's user id.
        mView.finishWithResult(false, null);
        MambaNavigationUtils.openEditProfile(mView, accountGateway.getUserId(), 0, R.style.Mamba_Profile_Opaque_Violet, false);
    }

    // endregion
}
