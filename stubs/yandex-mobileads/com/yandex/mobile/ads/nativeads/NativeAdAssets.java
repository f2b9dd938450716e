// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdAssets (Yandex mobile ads SDK, not
// served): the texts, rating and image of a native ad.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {

    String getTitle();

    String getBody();

    String getCallToAction();

    String getAge();

    /**
     * Null when the ad has no rating.
     */
    Float getRating();

    NativeAdImage getImage();
}
