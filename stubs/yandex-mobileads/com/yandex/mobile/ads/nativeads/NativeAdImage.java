// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdImage (Yandex mobile ads SDK, not served):
// an image of a native ad.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdImage {

    int getWidth();

    int getHeight();
}
