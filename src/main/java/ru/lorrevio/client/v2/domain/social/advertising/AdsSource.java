/*
 * Base for ad sources: it keeps the context, a per-placement table of how many ads to request, and
 * a tick/tack stopwatch that subclasses use to time loads.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows to represent social network data as advertising.
 */
public abstract class AdsSource implements IAdsSource {

    /*
     * Количество объявлений на каждой странице
     */
    protected static final Map<PlacementType, Integer> ADS_COUNT = new HashMap<>();
    protected static final int DEFAULT_ADS_COUNT = 5;

    protected Context mContext;

    static {
        ADS_COUNT.put(PlacementType.SEARCH, DEFAULT_ADS_COUNT);
        ADS_COUNT.put(PlacementType.ENCOUNTERS, 2);
        ADS_COUNT.put(PlacementType.CONTACTS, 4);
        ADS_COUNT.put(PlacementType.VISITORS, 4);
        ADS_COUNT.put(PlacementType.PHOTO_VIEWER, 2);
        ADS_COUNT.put(PlacementType.CAPTCHA, 1);
    }
    private long lastTickTime;

    public AdsSource(Context context, PlacementType placementType) {
        mContext = context;
    }

    /**
     * Falls back to 5 for a placement missing from the table; every current PlacementType has an
     * entry.
     */
    protected int getAdsCount (PlacementType targetPlacementType) {
        if(ADS_COUNT.containsKey(targetPlacementType)) {
            return ADS_COUNT.get(targetPlacementType);
        }
        return DEFAULT_ADS_COUNT;
    }

    protected void tick() {
        lastTickTime = System.currentTimeMillis();
    }

    /**
     * Returns milliseconds since the last tick; call tick first, otherwise the start time is the
     * default 0.
     */
    protected long tack() {
        return System.currentTimeMillis() - lastTickTime;
    }

}
