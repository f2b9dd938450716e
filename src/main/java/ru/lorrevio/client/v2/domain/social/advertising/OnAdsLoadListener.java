package ru.lorrevio.client.v2.domain.social.advertising;

/**
 * Told by an ads source when its load request has ended: with ads ready, or with the network's
 * error for the given placement (unit or block id).
 */
public interface OnAdsLoadListener {

    void onAdsLoaded(IAdsSource source);

    void onAdsLoadError(IAdsSource source, String placementId, int errorCode, String errorMessage);
}
