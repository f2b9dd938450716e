// Stand-in for com.my.target.nativeads.banners.NativePromoBanner (myTarget SDK, not served): the
// content of a loaded native ad. The stand-in NativeAd loads none.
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
