/*
 * Picks the next ad by a configured priority list of source types. The first type in the list that
 * has a source with loaded ads wins. If no listed type qualifies, any loaded source is used, and
 * null is returned only when no source has ads.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Выборка рекламы для введеной пользователем приоритетности рекламных источников
 */
public class CustomAdsOrderStrategy implements AdsOrderStrategy {

    private SourceType[] sourceOrder;

    public CustomAdsOrderStrategy(SourceType[] sourceOrder) {
        this.sourceOrder = sourceOrder;
    }

    @Nullable
    @Override
    public IAd getNextAd(PlacementType placementType, @NonNull List<IAdsSource> sources) {
        IAdsSource source = null;

        // Example: order [YANDEX, FACEBOOK] with YANDEX empty and FACEBOOK loaded selects
        // FACEBOOK; with both loaded, it selects YANDEX.
        for (SourceType indexedSourceType : sourceOrder) {
            source = findSourceOfType(sources, indexedSourceType);
            if(source != null) {
                break;
            }
        }

        if (source == null) { //если не нашли - берем первый не нулевой
            source = findFirstLoadedSource(sources);
        }

        if (source != null) { //вернем результат
            return source.getNextAd();
        } else {
            return null;
        }
    }

    @Nullable
    private IAdsSource findFirstLoadedSource(@NonNull List<IAdsSource> sources) {
        for (IAdsSource adsSource : sources) {
            if (adsSource.hasLoadedAds()) {
                return adsSource;
            }
        }
        return null;
    }

    @Nullable
    private IAdsSource findSourceOfType(@NonNull List<IAdsSource> sources, SourceType sourceType) {
        for (IAdsSource adsSource : sources) {
            // Among several loaded sources of one type, the first in list order wins.
            if (adsSource.hasLoadedAds() && adsSource.getType().equals(sourceType)) {
                return adsSource;
            }
        }
        return null;
    }
}
