/*
 * Fixed two-level strategy: a loaded FACEBOOK source first, otherwise a loaded MY_TARGET source,
 * otherwise null. Sources of other types are never chosen, and the placement does not affect the
 * choice.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class YonjaAdsStrategy implements AdsOrderStrategy {

    @SuppressLint("SwitchIntDef")
    @Nullable
    @Override
    public IAd getNextAd(PlacementType placementType, @NonNull List<IAdsSource> sources) {

        IAdsSource source = null;

        source = findSourceOfType(sources, SourceType.FACEBOOK); //сначала Fb
        if (source == null) { //если не нашли первый приоритет - берем второй
            source = findSourceOfType(sources, SourceType.MY_TARGET);
        }

        if (source != null) { //вернем результат
            return getNextAdFrom(source);
        } else {
            return null;
        }
    }

    @Nullable
    private IAdsSource findSourceOfType(@NonNull List<IAdsSource> sources, SourceType sourceType) {
        for (IAdsSource adsSource : sources) {
            // Requires loaded ads as well as a matching type, so an empty FACEBOOK source lets
            // MY_TARGET serve.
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
