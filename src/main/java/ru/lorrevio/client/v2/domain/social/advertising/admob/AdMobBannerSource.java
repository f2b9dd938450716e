/*
 * Supplies AdMob banners for the placements that have a banner unit configured. Loading is
 * immediate: loadAds reports success at once and hasLoadedAds is always true, because each
 * getNextAd call builds and requests its own banner view and wraps it in AdMobBannerAd.
 */
package ru.lorrevio.client.v2.domain.social.advertising.admob;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;

public class AdMobBannerSource extends AdsSource {

    private static final String logTag = "AdMobBannerSource";

    /**
     * Null for every placement other than VISITORS and CONTACTS.
     */
    @Nullable
    private final String adUnitId;

    public AdMobBannerSource(Context context, PlacementType type) {
        super(context, type);
        // The value -1 marks that there is no banner; generated resource ids are positive, so the
        // check below tells the two cases apart.
        int bannerAdUnitResId = -1;

        switch (type) {
            case VISITORS:
                bannerAdUnitResId = R.string.admob_banner_hitlist;
                break;
            case CONTACTS:
                bannerAdUnitResId = R.string.admob_banner_contacts;
                break;
            default:
                // No banner for this placement type
        }

        if(bannerAdUnitResId > 0) {
            adUnitId = context.getString(bannerAdUnitResId);
        } else {
            adUnitId = null;
        }
    }


    @Override
    public IAd getNextAd() {
        LogHelper.d(logTag, "getNextAd");
        // A new view is built on every call, so each caller gets its own banner and its own
        // network request.
        final AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // Stays hidden until the SDK reports a loaded ad, so an empty or failed banner takes no
        // space in the layout.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                        .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        return new AdMobBannerAd(adView);
    }

    @Override
    public void loadAds(@Nullable OnAdsLoadListener loadListener) {
        LogHelper.d(logTag, "loadAds");
        // No request is made here; a non-null listener is told at once that ads are ready.
        if(loadListener != null) {
            loadListener.onAdsLoaded(this);
        }
    }

    @Override
    public SourceType getType() {
        return SourceType.ADMOB_BANNER;
    }

    @Override
    public boolean hasLoadedAds() {
        return true;
    }
}
