/*
 * Serves myTarget native ads for one placement type by loading them one at a time into a list and
 * handing them out in rotation. loadAds resets the counters and starts a chain. Each startLoading
 * builds a fresh loader, and its onLoad callback stores the ad and starts the next load until
 * totalCount callbacks have arrived. Then the listener is notified. A no-ad callback ends the
 * chain and reports an error instead. getNextAd needs at least one stored ad and cycles through
 * the list.
 */
package ru.lorrevio.client.v2.domain.social.advertising.mytarget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.nativeads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;

public class MyTargetAdsSource extends AdsSource {

    private final static String logTag = "MyTargetAdsSource";

    private NativeAd nativeAdLoader;
    private OnAdsLoadListener adsLoadListener;

    private List<NativeAd> loadedAds = new ArrayList<>();
    /**
     * Counts the load callbacks in the current chain, including those with a null ad. It is
     * compared with totalCount to decide whether to keep loading.
     */
    private int loadedCount = 0;
    private int totalCount = 0;
    /**
     * Index of the ad getNextAd returns next. loadAds resets it while clearing the list, and the
     * list only grows otherwise, so the index stays below the list size.
     */
    private int currentIndex = 0;

    private int slotId;
    private final PlacementType placementType;

    public MyTargetAdsSource(Context context, PlacementType placementType) {
        super(context, placementType);

        this.placementType = placementType;
        slotId = resolveSlotId(context, placementType);

        LogHelper.d(logTag, String.format(
                "Create instance of 'MyTarget' Advertise source. SlotId: %s, placementType: %s",
                slotId, placementType));
    }

    @Override
    public void loadAds(@Nullable OnAdsLoadListener listener) {
        adsLoadListener = listener;
        loadedAds.clear();
        currentIndex = 0;
        totalCount = getAdsCount(placementType);
        loadedCount = 0;

        LogHelper.d(logTag, String.format("Start loading advertises: %s/%s", loadedCount, totalCount));

        startLoading();
    }

    @Nullable
    @Override
    public IAd getNextAd() {
        LogHelper.i(logTag, "Trying to request next advertisement...");

        // With nothing stored, the last loader built by startLoading is asked to load again. Its
        // result then goes through onAdLoaded like any other.
        if (!hasLoadedAds()) {
            LogHelper.i(logTag, "Advertisement has not been loaded yet");
            nativeAdLoader.load();
            return null;
        }

        IAd nextAd = wrapAd(loadedAds.get(currentIndex));
        // The modulo wraps the rotation, e.g. with 3 stored ads successive calls return indices 0,
        // 1, 2, 0.
        currentIndex = (currentIndex + 1) % loadedAds.size();

        return nextAd;
    }

    @Override
    public boolean hasLoadedAds() {
        return !loadedAds.isEmpty();
    }

    @Override
    public SourceType getType() {
        return SourceType.MY_TARGET;
    }

    private IAd wrapAd(NativeAd mtAd) {
        return MyTargetNativeAd.create(mtAd);
    }

    private void onAdLoaded(NativeAd loadedAd) {
        LogHelper.d(logTag, String.format("MyTarget AppAds was loaded: %s/%s",
                loadedCount + 1, totalCount));

        if (loadedAd != null) {
            loadedAds.add(loadedAd);
        }

        // Counted even when the ad is null, so a null result still moves the chain forward. E.g.
        // with totalCount 3, the first and second callbacks give 1 and 2 and loading continues;
        // the third gives 3 and the listener is told.
        loadedCount++;

        if (loadedCount < totalCount) {
            // load more
            startLoading();
        } else {
            // load completed
            if (adsLoadListener != null) {
                LogHelper.d(logTag, "Ads loaded.");
                adsLoadListener.onAdsLoaded(this);
                // Cleared after notifying, so a listener hears at most once per loadAds even if
                // later callbacks arrive.
                adsLoadListener = null;
            }
        }
    }

    private void onAdLoadError(int code, String message) {
        LogHelper.d(logTag, "On Ad load error code: " + code);

        // The slot id is reported as text in the placement id position. The chain stops here with
        // no further startLoading, but ads already stored stay available to getNextAd.
        if (adsLoadListener != null) {
            adsLoadListener.onAdsLoadError(
                    MyTargetAdsSource.this, String.valueOf(slotId), code, message);
            adsLoadListener = null;
        }
    }

    private int resolveSlotId(Context context, PlacementType type) {
        int slotIntegerResource;

        // Each placement type has its own integer resource; any other type uses the generic slot
        // resource.
        switch (type) {
            case SEARCH:
                slotIntegerResource = R.integer.mytarget_id_search;
                break;
            case VISITORS:
                slotIntegerResource = R.integer.mytarget_id_hitlist;
                break;
            case ENCOUNTERS:
                slotIntegerResource = R.integer.mytarget_id_rating;
                break;
            case CONTACTS:
                slotIntegerResource = R.integer.mytarget_id_contacts;
                break;
            default:
                slotIntegerResource = R.integer.my_target_slot_id;
        }

        return context.getResources().getInteger(slotIntegerResource);
    }

    private void startLoading() {
        // A fresh loader is made for each request. The field keeps only the latest one, which
        // getNextAd retries when the list is empty.
        nativeAdLoader = new NativeAd(slotId, mContext);

        LogHelper.d(logTag, "Load advertise. SlotId=" + slotId);

        nativeAdLoader.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onLoad(NativeAd ad) {
                onAdLoaded(ad);
            }

            @Override
            public void onShow(@NonNull NativeAd ad) {

            }

            @Override
            public void onClick(NativeAd ad) {

            }

            @Override
            public void onVideoPlay(@NonNull NativeAd ad) {

            }

            @Override
            public void onVideoPause(@NonNull NativeAd ad) {

            }

            @Override
            public void onVideoComplete(@NonNull NativeAd ad) {

            }

            @Override
            public void onNoAd(String reason, NativeAd ad) {
                // The no-ad callback gives only a reason text, so -1 fills the error code.
                onAdLoadError(-1, reason);
            }
        });

        nativeAdLoader.load();
    }
}
