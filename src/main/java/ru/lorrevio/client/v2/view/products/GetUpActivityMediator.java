/*
 * Runs the flow that spends coins on the first product returned by getProductsUp, and reports
 * every step to the activity as a GetUpState value. The data-present adapter passed to initData
 * owns the initial load. requestProfile fetches the profile, and profileCallback reports success
 * or failure to the adapter, which then calls representInitData or representInitError. A fab click
 * leads through photo and search checks to tryPurchaseProductUp, and productsCallback then starts
 * the purchase. purchaseCallback maps the result to STATE_OK, STATE_NO_COINS or STATE_ERROR, and
 * each of those changes passes through setState.
 */
package ru.lorrevio.client.v2.view.products;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.billing.Product;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.GetUpController;
import ru.lorrevio.client.v2.controlles.products.ProductsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.photoupload.v2.Callback;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader;

import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_ERROR;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_IDLE;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_LOADING;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_NO_COINS;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_NO_PARTICIPATE;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_NO_PHOTO;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_OK;

public class GetUpActivityMediator extends ActivityMediator<GetUpActivity> implements View.OnClickListener,
        ViewMediator.Representer, GetUpFragment.OnGetUpFragmentListener, OnCoinsPurchasedListener {

    protected static final String TAG = "GetUpActivityMediator";

    @Inject
    GetUpController getUpController;
    @Inject
    ProductsController productsController;
    @Inject
    IAccountGateway accountGateway;

    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    private PhotoLoader photoLoader;

    private Profile profile;
    /**
     * Last value given to setState, one of the GetUpState constants; it is updated even while the
     * view is stopped and is not told.
     */
    private int state;

    /**
     * Количество монет, которое употребит.
     */
    protected static int sMinCoins = 1;

    protected GetUpActivityMediator() {
    }

    /**
     * The loading state is shown before the asynchronous fetch and stays until profileCallback
     * lets the adapter move to representInitData or representInitError.
     */
    private void requestProfile() {
        setState(STATE_LOADING);
        getUpController.getProfile(this, profileCallback);
    }

    @Override
    public void onMediatorCreate() {
        // Injection has to come first, because the controllers used by requestProfile and the
        // purchase callbacks are null until this call fills them.
        Injector.getAppComponent().inject(this);

        // The loader is bound to photoUploadCallback here, and showUploadPhotoDialog depends on it
        // existing.
        photoLoader = new PhotoLoader(this, photoUploadCallback);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        // Unbinding comes before the fields are cleared, so the controllers stop calling back into
        // this mediator; the null checks let destroy run even if injection never filled the
        // fields.
        if (productsController != null) {
            productsController.unbind(this);
        }
        if (getUpController != null) {
            getUpController.unbind(this);
        }

        getUpController = null;
        productsController = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10035 makes the adapter redo the initial load. dataPresentAdapter
        // must already be set by initData.
        if(requestCode == 10035) {
            dataPresentAdapter.invalidateInitData();
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // Stored before the fetch starts, because profileCallback reports back through this
        // adapter as soon as the profile arrives.
        this.dataPresentAdapter = dataPresentAdapter;
        requestProfile();
    }

    @Override
    public void representInitData() {
        // Precondition: profile was set by profileCallback before the adapter called this method.
        setState(STATE_IDLE);
        // Any one of three sources counts as a photo; for example, a profile with only a small
        // photo URL still sets hasPhoto to true.
        mView.setHasPhoto(profile.hasDefaultPhoto() || !TextUtils.isEmpty(profile.getSquarePhotoUrl()) ||
                !TextUtils.isEmpty(profile.getSmallPhotoUrl()));
        mView.setPlaceHint(profile.getPlace(), profile.getPlaceHint(), profile.isPlaceOn());
        mView.refreshProductsList();
    }

    @Override
    public void representInitError(int errorCode) {
        setState(STATE_ERROR);
    }

    /**
     * The signed-in account, which the screen asks whether it has a photo before building its
     * views. Set once onMediatorCreate has injected it.
     */
    IAccountGateway getAccountGateway() {
        return accountGateway;
    }

    /**
     * Retry from the error view: the initial load runs again.
     */
    void onRetry() {
        dataPresentAdapter.invalidateInitData();
    }

    /**
     * Receives the list from getProductsUp; only the first item is bought, and its coin count
     * replaces sMinCoins, so a first product costing 5 coins sets sMinCoins to 5 before the
     * purchase starts.
     */
    private Callbacks.DataListCallbackWithReason<Product> productsCallback = new Callbacks.DataListCallbackWithReason<Product>() {
        @Override
        public void onDataAvailable(List<Product> items) {
            for (Product p: items) {
                LogHelper.d(TAG, p.toString());
            }
            // An empty list only logs a warning and leaves the state where it was.
            if (!items.isEmpty()) {
                Product item = items.get(0);
                sMinCoins = item.getCoins();
                // getMediator() is needed because inside this anonymous class "this" is the
                // callback, not the mediator.
                productsController.purchaseProductUp(getMediator(), item, purchaseCallback);
                LogHelper.d(TAG, "Purchasing: " + item.toString());
            } else {
                LogHelper.w(TAG, "No UP products received");
            }
        }

        @Override
        public void onDisable(String reason) {
            // Only two error codes reach the user: a network error shows the stock network text,
            // and GET_UP_FAILED shows the reason passed in; any other code does nothing.
            switch (productsController.getApiErrorCode()) {
                case ApiError.NETWORK_ERROR:
                    mView.showSnackBar(GetUpActivityMediator.this.getView().getString(R.string.network_error_text));
                    break;
                case ApiError.GET_UP_FAILED:
                    mView.showSnackBar(reason);
                    break;
            }
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            // Logged only; the screen keeps its current state.
            LogHelper.e(TAG, "Error during get products up");
        }
    };

    private Callbacks.ProductCallback purchaseCallback = new Callbacks.ProductCallback() {
        @Override
        public void onProductAvailable(Product product, String message) {
            Bundle bundle = new Bundle();
            // Same key that showCoinsDialog uses for its message.
            bundle.putString("out_bundleKey_message", message);

            setState(STATE_OK);
            mView.onGetUpFinished(bundle);
        }

        @Override
        public void onFailure(Map<String, String> errors) {
            // Errors that come as a map are shown as a lack of coins, with one of the map's
            // messages.
            showCoinsDialog(errors);
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            int apiErrorCode = productsController.getApiErrorCode();
            switch (apiErrorCode) {
                // NOT_ENOUGH_COINS gives STATE_NO_COINS with a null bundle, while onFailure passes
                // a message bundle.
                case ApiError.NOT_ENOUGH_COINS:
                    setState(STATE_NO_COINS);
                    mView.onGetUpFinished(null);
                    break;
                default:
                    // Any other code ends the flow in the error state.
                    LogHelper.e(TAG, "Api error: " + apiErrorCode);
                    setState(STATE_ERROR);
                    break;
            }
        }
    };

    @Override
    public void onCoinsPurchased() {
        // Restarts at the product fetch, so the whole fetch-then-buy chain runs again after coins
        // are bought.
        tryPurchaseProductUp();
    }

    public void showCoinsDialog(Map<String, String> errors) {
        // The network error text remains only when the map is empty; otherwise the loop keeps the
        // first value that the map's iteration gives and stops.
        String message = getView().getString(R.string.network_error_text);

        // Произвольно выбранное сообщение из всех рекомендованных
        for (Map.Entry<String, String> error: errors.entrySet()) {
            message = error.getValue();
            break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("out_bundleKey_message", message);
        setState(STATE_NO_COINS);
        mView.onGetUpFinished(bundle);
    }

    private void setState(@GetUpState.State int state) {
        this.state = state;
        LogHelper.v(getLogTag(), "Change state to: " + state);
        // The view is told only while it is present and not stopped, but the state field above is
        // changed either way.
        if (!mViewStopped && mView != null) {
            mView.changeState(state);
        }
    }

    @Override
    public void onClick(View v) {
        // The photo check comes first: with no photo the result is STATE_NO_PHOTO; with a photo
        // but not in search, STATE_NO_PARTICIPATE; only with both does a purchase start.
        if (v.getId() == com.yonja.love.R.id.fab) {
            if (mView.hasPhoto()) {
                if (mView.isInSearch()) {
                    tryPurchaseProductUp();
                } else {
                    setState(STATE_NO_PARTICIPATE);
                }
            } else {
                setState(STATE_NO_PHOTO);
            }
        }
    }

    /**
     * Hands the reload to the adapter, just as onRetry does.
     */
    void invalidateInitData() {
        dataPresentAdapter.invalidateInitData();
    }

    public void openBuyCoinsDialog() {
        // Opens the coins showcase over this view and sends the showcase-open analytics event.
        MambaNavigationUtils.openCoinsShowcase(mView, 1, true);
        AnalyticManager.sendOpenShowcaseEvent("coins", "Boost_Showcase");
    }

    protected void tryPurchaseProductUp() {
        // First step of two: the products arrive in productsCallback, which then starts the
        // purchase itself.
        productsController.getProductsUp(this, productsCallback);
    }

    @Override
    public void onPrivateSettingsOpen() {
        // Reached through GetUpFragment's listener; the state goes back to idle after settings
        // open, so the screen leaves the no-participate state.
        MambaNavigationUtils.openPrivacySettings(mView);
        setState(STATE_IDLE);
    }

    protected void showUploadPhotoDialog() {
        photoLoader.startUploadMainPhotoFlow();
    }

    private GetUpActivityMediator getMediator() {
        return this;
    }

    private Callback photoUploadCallback = new Callback() {
        @Override
        public void onStarted() {
            LogHelper.d(TAG, "On photo upload started");
        }

        @Override
        public void onFailed(boolean isCancelled) {
            LogHelper.d(TAG, "On photo upload start failed. Cancelled: " + isCancelled);
            // A failure or cancellation when the upload starts closes the whole activity.
            mView.finish();
        }
    };

    private Callbacks.ProfileCallback profileCallback = new Callbacks.ProfileCallback() {
        @Override
        public void onProfileAvailable(Profile profile) {
            GetUpActivityMediator.this.profile = profile;
            // The adapter is told only while it waits for the initial data; a late or repeated
            // answer just replaces the stored profile.
            if (dataPresentAdapter.isWaitingForDataInit()) {
                dataPresentAdapter.onDataInitComplete();
            }
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            if (dataPresentAdapter.isWaitingForDataInit()) {
                // Error code 0 is passed on, and representInitError does not read it.
                dataPresentAdapter.onDataInitError(0);
            }
        }
    };
}
