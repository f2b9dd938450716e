package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.Nullable;

/*
 * Interface for all sources from post loaded advertise data from social networks (FbSdk, AppNexus and so on)
 */
public interface IAdsSource {

    void loadAds(@Nullable OnAdsLoadListener listener);

    /**
     * Strategies call getNextAd only on sources for which this returns true.
     */
    boolean hasLoadedAds();

    @Nullable
    IAd getNextAd();

    SourceType getType();

}
