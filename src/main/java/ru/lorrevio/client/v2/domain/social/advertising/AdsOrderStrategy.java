/*
 * Chooses which source supplies the next ad, given the placement and all sources; the result may
 * be null.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/*
 * Стратегии отбора рекламы из нескольких источников
 */
public interface AdsOrderStrategy {
    @Nullable
    IAd getNextAd(PlacementType placementType, @NonNull List<IAdsSource> sources);
}
