/*
 * Loads batches of AdMob native ads, in both app-install and content formats, for one placement
 * and hands them out one at a time as the app's own native ad types. The constructor picks the ad
 * unit from string resources and builds a single AdLoader whose callbacks all lead to
 * onNativeAdLoaded or onLoadError. loadAds resets the batch state and requests
 * getAdsCount(placement) ads. Each arriving ad is stored, and the listener is told once, when the
 * batch is complete or the loader stops. getNextAd cycles through the stored ads with a wrapping
 * index and starts a reload with no listener when a finished batch came back empty.
 */
package ru.lorrevio.client.v2.domain.social.advertising.admob;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;

public class AdMobAdsSource extends AdsSource {
    private static final String logTag = "AdMobAdsSource";

    private final PlacementType placement;
    private AdLoader adLoader;
    private String unitId;
    private OnAdsLoadListener loadListener;
    /**
     * Holds ads from the latest batch only; it is cleared at the start of every load, so earlier
     * ads are dropped.
     */
    private List<NativeAd> loadedAds = new ArrayList<>();
    /**
     * Counts callbacks received for the current batch, null ads included, and is compared with
     * totalCount to decide when the batch is done.
     */
    private int loadedCount = 0;
    private int totalCount = 0;
    /**
     * Round-robin position into loadedAds; loadAds does not reset it, which is why getNextAd wraps
     * it again before reading.
     */
    private int nextIndex = 0;

    public AdMobAdsSource(Context context, PlacementType placementType) {
        super(context, placementType);
        this.placement = placementType;
        unitId = resolveUnitId(context, placementType);

        // One loader serves every load for this instance: both native formats go to the same
        // handler, and any failure goes to onLoadError.
        adLoader = new AdLoader.Builder(context, unitId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeInstallAd) {
                        onNativeAdLoaded(nativeInstallAd);
                    }
                }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        onNativeAdLoaded(contentAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        AdMobAdsSource.this.onLoadError(errorCode);
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                        .build()).build();

        LogHelper.d(logTag, "Create instance of 'AdMob' Advertise source. PlacementType=" + placementType);
    }

    /**
     * Maps a placement to its ad unit string resource; a placement without a case throws
     * IllegalArgumentException, so the constructor fails for it.
     */
    private String resolveUnitId(Context context, PlacementType placementType) {
        switch(placementType) {
            case VISITORS:
                return context.getString(R.string.unit_id_visitors);
            case SEARCH:
                return context.getString(R.string.unit_id_search);
            case CONTACTS:
                return context.getString(R.string.unit_id_search);
            case PHOTO_VIEWER:
                return context.getString(R.string.unit_id_photoview);
            case ENCOUNTERS:
                return context.getString(R.string.unit_id_encounters);
            default:
                throw new IllegalArgumentException("Could not find unit id for placement type " + placementType);
        }
    }

    @Override
    public void loadAds(@Nullable OnAdsLoadListener listener) {
        // Starts the timer that checkLoadTime reads through tack() when the batch ends.
        tick();
        // Replaces the listener of any earlier load that has not fired yet, so that listener is
        // never notified.
        loadListener = listener;
        loadedAds.clear();
        totalCount = getAdsCount(placement);
        loadedCount = 0;

        LogHelper.d(logTag, String.format("Start loading advertises: %s/%s", loadedCount, totalCount));
        // A single request asks for totalCount ads; each result arrives separately in
        // onNativeAdLoaded.
        adLoader.loadAds(new AdRequest.Builder().build(), totalCount);
    }

    @Nullable
    @Override
    public ru.lorrevio.client.v2.domain.social.advertising.NativeAd getNextAd() {
        LogHelper.i(logTag, "Trying to request next advertisement...");
        // False while the loader is still working, so callers get null rather than a partial
        // batch.
        if (!hasLoadedAds()) {
            LogHelper.i(logTag, "Advertisement has not been loaded yet");
            return null;
        }

        // A finished load with nothing stored means every result was null or the load failed; a
        // reload with no listener is started and this call returns null.
        if (loadedAds.isEmpty()) {
            LogHelper.i(logTag, "Getting next native ad was failed");
            loadAds(null);
            return null;
        }

        // The list may have shrunk after a reload, so keep the index in range
        NativeAd nextNativeAd = loadedAds.get(nextIndex % loadedAds.size());
        // toNativeAd returns null for an ad without images or of another format; that null is
        // returned, and the index still moves past that ad.
        ru.lorrevio.client.v2.domain.social.advertising.NativeAd nativeAd = toNativeAd(nextNativeAd);
        // Example: with three ads and nextIndex 2, the ad at index 2 is returned and nextIndex
        // wraps to 0; if a reload leaves two ads while nextIndex is 2, the read uses 2 % 2 = 0.
        nextIndex = (nextIndex + 1) % loadedAds.size();
        return nativeAd;
    }

    @Override
    public SourceType getType() {
        return SourceType.ADMOB_NATIVE;
    }

    @Override
    public boolean hasLoadedAds() {
        return adLoader != null && !adLoader.isLoading();
    }

    /**
     * Null ads still count toward totalCount. The listener fires when loadedCount reaches
     * totalCount or the loader is no longer loading, and it is cleared so it fires once per load.
     */
    private void onNativeAdLoaded(NativeAd nativeAd) {
        LogHelper.d(logTag, String.format("AdMob AppAds was loaded: %s/%s", loadedCount + 1, totalCount));

        if (nativeAd != null) {
            loadedAds.add(nativeAd);
        }

        loadedCount++;

        // Example: with totalCount 3, the second callback returns here while the loader is busy;
        // the third callback, or any callback after the loader stops, goes on to notify.
        if (loadedCount < totalCount && adLoader.isLoading()) {
            return;
        }

        checkLoadTime();

        if (loadListener != null) {
            LogHelper.d(logTag, "Ads loaded.");
            loadListener.onAdsLoaded(AdMobAdsSource.this);
            loadListener = null;
        }
    }

    private void onLoadError(int reason) {
        LogHelper.d(logTag, "On Ad load error code: " + reason);
        // Clearing the listener means a later ad callback cannot also report this load as a
        // success.
        checkLoadTime();
        if (loadListener != null) {
            // The listener receives the unit id and the SDK error code; the last argument is a
            // fixed message.
            loadListener.onAdsLoadError(AdMobAdsSource.this, unitId, reason, "empty");
            loadListener = null;
        }
    }

    protected void checkLoadTime() {
        // Integer division by 1000 truncates, so a tack() value of 1999 logs as 1.
        long wastedTime = tack() / 1000;
        LogHelper.d(logTag, "Advertise loading took: " + wastedTime + " seconds");
    }

    /**
     * Wraps an SDK ad in the matching app type, or returns null when it has no images or is
     * neither format; both wrappers read image 0, so this check must come before construction.
     */
    private ru.lorrevio.client.v2.domain.social.advertising.NativeAd toNativeAd(NativeAd nativeAd) {
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) nativeAd;
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images == null || images.size() == 0) {
                LogHelper.e(logTag, "Receive NativeAppInstallAd with empty images");
                return null;
            }
            return new AdMobNativeInstallAd(nativeAppInstallAd);
        }

        if (nativeAd instanceof NativeContentAd) {
            NativeContentAd nativeContentAd = (NativeContentAd)nativeAd;
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images == null || images.size() == 0) {
                LogHelper.e(logTag, "Receive NativeContentAd with empty images");
                return null;
            }
            return new AdMobNativeContentAd(nativeContentAd);
        }

        return null;
    }
}
