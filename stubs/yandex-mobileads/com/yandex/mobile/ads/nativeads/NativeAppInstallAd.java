// Stand-in for com.yandex.mobile.ads.nativeads.NativeAppInstallAd (Yandex mobile ads SDK, not
// served): an app-install native ad.
package com.yandex.mobile.ads.nativeads;

public interface NativeAppInstallAd extends NativeGenericAd {
}
