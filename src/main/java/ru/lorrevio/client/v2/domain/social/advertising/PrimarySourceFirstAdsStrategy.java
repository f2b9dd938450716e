/*
 * Serves ads from a loaded source of the primary type first. Once no source of that type has
 * loaded ads, it falls back to the first loaded source of any type, and it returns null only when
 * nothing is loaded.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Выдача primary источника, если там не осталось ни одной рекламы, то выдается секондари
 */
public class PrimarySourceFirstAdsStrategy implements AdsOrderStrategy {

    private SourceType primarySourceType;

    /**
     * Constructs Strategy with Primary source type
     */
    public PrimarySourceFirstAdsStrategy(SourceType primarySourceType) {
        this.primarySourceType = primarySourceType;
    }

    @Nullable
    @Override
    public IAd getNextAd(PlacementType placementType, @NonNull List<IAdsSource> sources) {
        // Example: primary MY_TARGET with sources [FACEBOOK loaded, MY_TARGET loaded] gives
        // MY_TARGET; once MY_TARGET reports no loaded ads, it gives FACEBOOK.
        IAdsSource source = findSourceOfType(sources, primarySourceType);

        if (source == null) { //если не нашли предпочтительный источник - берем ему на замену
            source = findFirstLoadedSource(sources);
        }

        if (source != null) { //вернем результат
            return getNextAdFrom(source);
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
            // A source counts only if it reports loaded ads, so an exhausted primary source is
            // skipped rather than returning null.
            if (adsSource.hasLoadedAds() && adsSource.getType().equals(sourceType)) {
                return adsSource;
            }
        }
        return null;
    }

    @Nullable
    private IAd getNextAdFrom(IAdsSource source) {
        return source.getNextAd();
    }
}
