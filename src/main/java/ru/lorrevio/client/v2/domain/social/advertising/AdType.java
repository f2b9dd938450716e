/*
 * Kinds of ad; NativeAd reports NATIVE and BannerAd reports BANNER.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

public enum AdType {
    NATIVE,
    BANNER,
    PROMO
}
