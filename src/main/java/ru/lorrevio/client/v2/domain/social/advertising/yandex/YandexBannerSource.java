/*
 * Serves Yandex banner ads for the contacts and visitors placements by creating a fresh AdView on
 * every request instead of preloading. Other placements get no block id, and getNextAd then
 * returns null. Because each banner loads on its own after it is handed out, loadAds reports
 * success at once and hasLoadedAds always answers true.
 */
package ru.lorrevio.client.v2.domain.social.advertising.yandex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;

public class YandexBannerSource extends AdsSource {
    private final static String TAG = YandexBannerSource.class.getSimpleName();

    @Nullable
    private final String blockId;

    public YandexBannerSource(Context context, PlacementType type) {
        super(context, type);
        final int resId;
        switch (type) {
            case CONTACTS:
                resId = R.string.yandex_ad_banner_contacts;
                break;

            case VISITORS:
                resId = R.string.yandex_ad_banner_hitlist;
                break;

            default:
                resId = -1;
        }
        // The -1 set by the default branch leaves the block id null.
        if(resId > 0) {
            blockId = context.getString(resId);
        } else {
            blockId = null;
        }
    }

    @Nullable
    @Override
    public IAd getNextAd() {
        if(blockId == null) {

            return null;
        }
        // Each call builds and starts loading a new view, so repeated calls give separate banners
        // with separate requests.
        final AdView adView = new AdView(mContext);

        try {
            adView.setAdSize(AdSize.BANNER_320x50);
            adView.setBlockId(blockId);
            // Hidden until the load succeeds; on failure the view stays gone and takes no space in
            // the layout.
            adView.setVisibility(View.GONE);
            final AdRequest adRequest = new AdRequest.Builder().build();

            adView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {
                @Override
                public void onAdLoaded() {
                    LogHelper.d(TAG, "AdLoaded");
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError error) {
                    LogHelper.d(TAG, "Failed to load: " + error.toString());
                }
            });

            adView.loadAd(adRequest);

            // Returned before loading finishes; the listener above makes it visible later.
            return new YandexBannerAd(adView);
        } catch (OutOfMemoryError e) {
            LogHelper.d(TAG, "Failed to load: " + e.getMessage());

            return null;
        }
    }

    @Override
    public void loadAds(@Nullable OnAdsLoadListener listener) {
        if(listener != null) {
            listener.onAdsLoaded(this);
        }
    }

    @Override
    public SourceType getType() {
        return SourceType.YANDEX_BANNER;
    }

    @Override
    public boolean hasLoadedAds() {
        return true;
    }
}
