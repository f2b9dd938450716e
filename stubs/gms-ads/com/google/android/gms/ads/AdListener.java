// Stands in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served): the
// callbacks of a banner or ad loader. No ad ever loads, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
