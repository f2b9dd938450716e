/*
 * Supplies the ad fragment with one native ad and maps load results onto its states. initData
 * first looks the cached ad id up in the ads registry and uses a native ad found there at once.
 * Otherwise it asks the injected advertising controller to check availability and load ads for the
 * placement, and a listener reports back. Both paths meet in onNativeAdReady, which either
 * completes the adapter's pending data init, after which representInitData renders the stored ad,
 * or just switches the view to idle. The mediator unsubscribes from the controller on destroy.
 */
package ru.lorrevio.client.v2.view.advertising;

import android.text.TextUtils;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.AdsRegistry;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class AdFragmentMediator extends FragmentMediator<AdFragment> implements ViewMediator.Representer {

    @Inject
    AdvertisingController advertisingController;

    private String cachedAdId;

    private PlacementType placementType;
    private IAdsSource adsSource;

    private NativeAd nativeAd;
    private ViewMediator.DataPresentAdapter presentAdapter;
    private String errorMessage;

    public AdFragmentMediator(PlacementType placementType, String cachedAdId) {
        this.placementType = placementType;
        this.cachedAdId = cachedAdId;
    }

    @Override
    protected void onMediatorCreate() {
        // Fills the advertising controller field, which initData needs before it can load ads.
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
        // Passes this mediator, the same object given to checkAvailabilityAndLoadAds, so that its
        // registration with the controller is released.
        if (null != advertisingController) {
            advertisingController.unsubscribe(this);
        }
        advertisingController = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // Saved first, because onNativeAdReady and the error callback both consult this adapter.
        presentAdapter = dataPresentAdapter;

        IAd ad = null;
        if (!TextUtils.isEmpty(cachedAdId)) {
            ad = AdsRegistry.get(cachedAdId);
        }
        // A missing id, an unknown id, or a non-native cached ad all fall through to a fresh load.
        if (null != ad && ad.getType() == AdType.NATIVE) {
            onNativeAdReady((NativeAd) ad);
        } else {
            advertisingController.checkAvailabilityAndLoadAds(this, placementType,
                    new AdvertisingController.OnAdvertisingInitListener() {
                        @Override
                        public void onAdvertisingInited(IAdsSource ads) {
                            adsSource = ads;
                            // The source is stored even when the view is gone, but no ad is taken
                            // from it then.
                            if (null == mView || null == adsSource) {
                                return;
                            }
                            // Only one ad is taken; if it is null or not native, nothing is
                            // reported and the view keeps its current state.
                            IAd ad = adsSource.getNextAd();
                            if (null != ad && ad.getType() == AdType.NATIVE) {
                                onNativeAdReady((NativeAd) ad);
                            }
                        }

                        @Override
                        public void onAdvertisingInitError(PlacementType placementType, int errorCode, String errorMsg) {
                            // Kept so that onError can show this text; a later success does not
                            // clear it.
                            errorMessage = errorMsg;
                            if (presentAdapter.isWaitingForDataInit()) {
                                presentAdapter.onDataInitError(errorCode);
                            } else {
                                onError(errorCode);
                            }
                        }
                    });
        }
    }

    private void onNativeAdReady(NativeAd ad) {
        // While init is pending, the ad is stored for representInitData; otherwise the view is
        // only switched to idle, and this ad is neither stored nor rendered.
        if (presentAdapter.isWaitingForDataInit()) {
            nativeAd = ad;
            presentAdapter.onDataInitComplete();
        } else {
            mView.setState(AdFragment.STATE_IDLE);
        }
    }

    @Override
    public void representInitData() {
        // Relies on nativeAd having been set by onNativeAdReady before the adapter completed init.
        mView.updateByAd(nativeAd);
        mView.setState(AdFragment.STATE_IDLE);
    }

    @Override
    public void representInitError(int errorCode) {
        onError(errorCode);
    }

    protected void onError(int errorCode) {
        LogHelper.d(getLogTag(), "Show error case: " + errorCode);
        // Sets the error state before the message so the dialog is already cancelable when the
        // snackbar appears.
        mView.setState(AdFragment.STATE_ERROR);
        mView.showErrorMessage(errorMessage);
    }
}
