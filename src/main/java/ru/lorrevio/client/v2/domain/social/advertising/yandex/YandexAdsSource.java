/*
 * Loads Yandex native ads for one placement in batches and hands them out round-robin as NativeAd
 * wrappers. loadAds clears the stored ads, starts the timer and requests one ad. Each success
 * callback from the single NativeAdLoader stores the ad and requests the next one until the batch
 * count is used up; then the load listener is told once and dropped. A failure ends the batch
 * early through handleLoadError. getNextAd cycles through the stored ads, wraps each one as an
 * app-install or content ad, and starts a batch of its own when none are stored.
 */
package ru.lorrevio.client.v2.domain.social.advertising.yandex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;

public class YandexAdsSource extends AdsSource {
    private static final String TAG = YandexAdsSource.class.getSimpleName();
    /**
     * Kept because the batch size is looked up from it again on every loadAds call.
     */
    private final PlacementType placementType;

    private String blockId;

    private NativeAdLoader adLoader;

    /**
     * Raw SDK ads of the current batch; cleared when each batch starts, so hasLoadedAds is false
     * from loadAds until the first success.
     */
    private List<NativeGenericAd> loadedAds = new ArrayList<>();

    private OnAdsLoadListener adsLoadListener;
    private boolean firstLoad = true;
    /**
     * Requests still owed in the current batch; zero or less means no batch is running, which
     * getNextAd checks before starting one.
     */
    private int pendingAdsCount = 0;
    private int nextAdIndex = 0;

    public YandexAdsSource(Context context, PlacementType placementType) {
        super(context, placementType);
        this.placementType = placementType;
        // The loader configuration below is bound to this block id, so the placement cannot change
        // after construction.
        blockId = getBlockId(context, placementType);

        NativeAdLoaderConfiguration nativeAdLoaderConfiguration = new NativeAdLoaderConfiguration.Builder(blockId, true)
                .setImageSizes("large")
                .build();

        adLoader = new NativeAdLoader(context.getApplicationContext(), nativeAdLoaderConfiguration);
        adLoader.setOnLoadListener(new NativeAdLoader.OnLoadListener() {
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                handleLoadError(adRequestError);
            }

            @Override
            public void onContentAdLoaded(@NonNull NativeContentAd nativeContentAd) {
                handleLoadedAd(nativeContentAd);
            }

            @Override
            public void onAppInstallAdLoaded(@NonNull NativeAppInstallAd nativeAppInstallAd) {
                handleLoadedAd(nativeAppInstallAd);
            }
        });

        LogHelper.d(TAG, "Create instance of 'Yandex' Advertise source. PlacementType=" + placementType);
    }

    private NativeAd convertAd(NativeGenericAd yandexNativeAd) {
        // Any other NativeGenericAd subtype yields null, and getNextAd then returns null for that
        // slot while still advancing the index.
        if (yandexNativeAd instanceof NativeAppInstallAd) {
            return YandexNativeAppInstallAd.create((NativeAppInstallAd) yandexNativeAd);
        } else if (yandexNativeAd instanceof NativeContentAd) {
            return YandexNativeContentAd.create((NativeContentAd) yandexNativeAd);
        }
        return null;
    }

    private void handleLoadedAd(@Nullable NativeGenericAd loadedAd) {
        LogHelper.d(TAG, "Yandex AppAd was loaded: " + String.format("%d/%d", (pendingAdsCount + 1), getAdsCount(placementType)));
        if (loadedAd != null) {
            loadedAds.add(loadedAd);
        }

        // The count drops even when the ad is null, so a null result still uses up one request of
        // the batch.
        pendingAdsCount--;

        // Requests run one after another: with a batch of 3, the first success leaves 2 and
        // requests again, the second leaves 1, and the third reaches 0 and notifies. A batch size
        // of zero still makes one request, and the count then falls to -1.
        if (pendingAdsCount > 0) {
            requestAd();
        } else {
            checkLoadTime();
            if (adsLoadListener != null) {
                adsLoadListener.onAdsLoaded(this);
                // Nulled after notifying, so later callbacks, such as those of a listener-less
                // batch started by getNextAd, never report to it again.
                adsLoadListener = null;
            }
        }
    }

    /**
     * One failure ends the batch: no further requests are made, and ads already loaded in this
     * batch remain available. pendingAdsCount is set to zero, so a new batch can be started.
     */
    private void handleLoadError(@NonNull AdRequestError error) {
        LogHelper.d(TAG, "On Ad load error: Code: " + error.getCode() + ". " + error.getDescription());
        pendingAdsCount = 0;
        checkLoadTime();
        if (adsLoadListener != null) {
            adsLoadListener.onAdsLoadError(this, blockId, error.getCode(), error.getDescription());
            adsLoadListener = null;
        }
    }

    private String getBlockId(Context context, PlacementType placementType) {
        int resId = -1;
        switch (placementType) {
            case SEARCH:
                resId = R.string.yandex_ad_native_search;
                break;

            case ENCOUNTERS:
                resId = R.string.yandex_ad_native_rating;
                break;

            case VISITORS:
                resId = R.string.yandex_ad_native_hitlist;
                break;

            case CONTACTS:
                resId =R.string.yandex_ad_native_contacts;
                break;

            // Placements without a dedicated block fall back to the general native block id.
            default:
                resId = R.string.yandex_ad_native_block_id;
        }
        return context.getString(resId);
    }

    @Override
    public void loadAds(@Nullable OnAdsLoadListener listener) {
        LogHelper.d(TAG, "Load advertise.");
        // Starts the timer that checkLoadTime reads when the batch ends, whether by success or by
        // error.
        tick();
        adsLoadListener = listener;
        loadedAds.clear();
        nextAdIndex = 0;
        pendingAdsCount = getAdsCount(placementType);
        requestAd();
    }

    private void requestAd() {
        adLoader.loadAd(AdRequest.builder().build());
    }

    /**
     * With nothing loaded, this starts a listener-less batch unless one is already running, and
     * returns null, so the caller has
     * to ask again later. Every call wraps a stored ad in a new NativeAd object.
     */
    @Nullable
    @Override
    public IAd getNextAd() {
        LogHelper.i(TAG, "Trying to request next advertisement...");
        if (!hasLoadedAds()) {
            LogHelper.i(TAG, "Advertisement has not been loaded yet");
            if (pendingAdsCount <= 0) {
                loadAds(null);
            }
            return null;
        }
        NativeAd ad = convertAd(loadedAds.get(nextAdIndex));
        // Wraps around the current list size: with 3 ads the indices run 0, 1, 2, 0.
        nextAdIndex = (nextAdIndex + 1) % loadedAds.size();

        return ad;
    }

    @Override
    public boolean hasLoadedAds() {
        return !loadedAds.isEmpty();
    }

    protected void checkLoadTime() {
        // tack() is divided by 1000 with integer division, so an elapsed value of 2500 logs as 2
        // seconds.
        final long seconds = tack() / 1000;
        LogHelper.d(TAG, "Advertise loading took: " + seconds + " seconds");
    }

    @Override
    public SourceType getType() {
        return SourceType.YANDEX;
    }
}
