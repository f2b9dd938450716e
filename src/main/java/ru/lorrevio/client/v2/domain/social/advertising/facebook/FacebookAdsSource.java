/*
 * Serves Facebook native ads for one placement type through the SDK's NativeAdsManager. The
 * constructor picks the placement id from string resources and builds the manager with a count
 * from getAdsCount. loadAds must run before getNextAd can return anything, because hasLoadedAds
 * requires the manager to report loaded ads. Each getNextAd wraps the manager's next ad in a
 * FacebookNativeAd. A null next ad starts a reload with no listener.
 */
package ru.lorrevio.client.v2.domain.social.advertising.facebook;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;

public class FacebookAdsSource extends AdsSource {

    private final static String logTag = "FacebookAdsSource";

    private NativeAdsManager adsManager;
    private final String searchPlacementId;
    private final String ratingPlacementId;
    private final String contactsPlacementId;
    private final String hitlistPlacementId;

    /**
     * Placement id chosen for this instance. It is also written to the load logs and passed to the
     * listener on load errors.
     */
    protected String mPlacementId;

    public FacebookAdsSource(final Context context, final PlacementType placementType) {
        super(context, placementType);

        searchPlacementId = context.getString(R.string.placement_id_search);
        ratingPlacementId = context.getString(R.string.placement_id_rating);
        contactsPlacementId = context.getString(R.string.placement_id_contacts);
        hitlistPlacementId = context.getString(R.string.placement_id_hitlist);

        // Must come after the four ids above are read, because getPlacementId returns those fields
        // and they would still be null if it ran earlier.
        mPlacementId = getPlacementId(placementType);
        // The manager is built once here, so later loadAds calls reuse the same placement id and
        // ad count.
        adsManager = new NativeAdsManager(context, mPlacementId, getAdsCount(placementType));

        LogHelper.d(logTag, "Create instance of 'Facebook' Advertise source. S" +
                "placementType=" + placementType);
    }

    protected String getPlacementId(final PlacementType placementType) {
        // Any placement type without its own case shares the CONTACTS branch through default and
        // gets the contacts id.
        switch (placementType) {
            default:
            case CONTACTS:
                return contactsPlacementId;
            case SEARCH:
                return searchPlacementId;
            case VISITORS:
                return hitlistPlacementId;
            case ENCOUNTERS:
                return ratingPlacementId;
        }
    }

    @Override
    public void loadAds(@Nullable final OnAdsLoadListener listener) {
        LogHelper.d(logTag, "Load advertise.");

        // A new listener is installed on each call, so callbacks report to the listener of the
        // latest request. With a null listener, results are only logged.
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                LogHelper.d(logTag, String.format("Facebook ads were loaded (placementId=%s; count=%s)",
                        mPlacementId, String.valueOf(adsManager.getUniqueNativeAdCount())));
                if (listener != null) {
                    listener.onAdsLoaded(FacebookAdsSource.this);
                }
            }

            @Override
            public void onAdError(AdError error) {
                LogHelper.d(logTag, "On Advertise load error: "
                        + (error == null ? "unknown" : error.getErrorMessage()));

                if (listener != null) {
                    listener.onAdsLoadError(
                            FacebookAdsSource.this, mPlacementId, error.getErrorCode(), error.getErrorMessage());
                }
            }
        });

        // ALL is the SDK flag that asks for every media asset of the ads to be cached.
        adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    @Nullable
    @Override
    public IAd getNextAd() {
        LogHelper.i(logTag, "Trying to request next advertisement...");

        if (!hasLoadedAds()) {
            LogHelper.i(logTag, "Advertisement has not been loaded yet");
            return null;
        }

        final NativeAd nextAd = adsManager.nextNativeAd();

        // When ads are reported loaded but none comes back, a fresh load starts without a
        // listener. The caller gets null now and can ask again once the reload finishes.
        if (nextAd == null) {
            LogHelper.i(logTag, "Getting next native ad was failed");
            loadAds(null);
            return null;
        }

        LogHelper.i(logTag, "Getting new advertisement was successful id=" + nextAd.getId());

        return FacebookNativeAd.create(nextAd);
    }

    @Override
    public boolean hasLoadedAds() {
        // All three checks must pass: the manager exists, it has finished loading, and it holds at
        // least one unique ad.
        return adsManager != null && adsManager.isLoaded() && adsManager.getUniqueNativeAdCount() > 0;
    }

    @Override
    public SourceType getType() {
        return SourceType.FACEBOOK;
    }
}
