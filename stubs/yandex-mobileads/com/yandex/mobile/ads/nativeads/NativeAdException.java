// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdException (Yandex mobile ads SDK, not
// served): a native ad could not be bound to its views.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {

    public NativeAdException(String message) {
        super(message);
    }
}
