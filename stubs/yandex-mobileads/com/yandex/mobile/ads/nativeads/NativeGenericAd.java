// Stand-in for com.yandex.mobile.ads.nativeads.NativeGenericAd (Yandex mobile ads SDK, not
// served): a loaded native ad. The stand-in loader loads none.
package com.yandex.mobile.ads.nativeads;

public interface NativeGenericAd {

    NativeAdAssets getAdAssets();

    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;
}
