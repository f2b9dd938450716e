// Stand-in for com.my.target.nativeads.banners.NativePromoBanner (myTarget SDK, not served): the
// content of a loaded native ad (the stand-in NativeAd has one only when a test sets a campaign).
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public interface NativePromoBanner {

    String getTitle();

    String getDescription();

    String getCtaText();

    String getAgeRestrictions();

    /**
     * 0 when the ad has no rating.
     */
    float getRating();

    ImageData getImage();

    ImageData getIcon();
}
