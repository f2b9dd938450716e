package ru.lorrevio.client.v2.domain.social.advertising;

/**
 * Enum for described places where we can render advertising
 *
 */

public enum PlacementType {
    /**
     * A key in AdsSource.ADS_COUNT and part of the aggregator's log tag.
     */
    SEARCH,
    ENCOUNTERS,
    CONTACTS,
    VISITORS,
    PHOTO_VIEWER,
    CAPTCHA
}
