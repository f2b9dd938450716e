// Stand-in for com.yandex.mobile.ads.AdEventListener (Yandex mobile ads SDK, not served): banner
// load results.
package com.yandex.mobile.ads;

public interface AdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    abstract class SimpleAdEventListener implements AdEventListener {

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
        }
    }
}
