// Stand-in for com.yandex.mobile.ads.nativeads.NativeContentAd (Yandex mobile ads SDK, not
// served): a content native ad.
package com.yandex.mobile.ads.nativeads;

public interface NativeContentAd extends NativeGenericAd {
}
