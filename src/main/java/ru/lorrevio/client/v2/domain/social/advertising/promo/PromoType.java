package ru.lorrevio.client.v2.domain.social.advertising.promo;

/**
 * Identifies which in-app offer a PromoAd advertises. It is passed unchanged from Builder to
 * PromoAd.
 */
public enum PromoType {
    // Add photo
    PROMO_TYPE_ADD_PHOTO,

    // Get up ad
    PROMO_TYPE_GET_UP,

    // Ride on photoline
    PROMO_TYPE_RIDE_ON_PHOTOLINE,

    // Buy VIP status
    PROMO_TYPE_BUY_VIP_STATUS,

    // Feature photo
    PROMO_TYPE_FEATURE_PHOTO,

    // Invitation ad
    PROMO_TYPE_INVITATION,

    // Chat ad
    PROMO_TYPE_CHAT,

    // Gift
    PROMO_TYPE_GIFT
}
