package ru.lorrevio.client.v2.controlles.advertising;

import ru.lorrevio.client.model.api.IIncognitoProfile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;

/**
 * Adapts ad init results to AdvertisingWithProfileInitListener. Both outcomes call
 * onAdvertisingInited with the stored profile.
 */
class PromoController$5 implements  AdvertisingController.OnAdvertisingInitListener {

    Callbacks.AdvertisingWithProfileInitListener listener;
    IIncognitoProfile profile;

    @Override
    public void onAdvertisingInited(IAdsSource adsSource) {
        LogHelper.d(PromoController.TAG, "onAdvertisingInited");
        listener.onAdvertisingInited(adsSource, profile);
    }

    /**
     * An error just gives a null ad source. listener must be set before either method runs.
     */
    @Override
    public void onAdvertisingInitError(PlacementType placementType, int errorCode, String message) {
        LogHelper.d(PromoController.TAG, "onAdvertisingInitError");
        listener.onAdvertisingInited(null, profile);
    }
}
