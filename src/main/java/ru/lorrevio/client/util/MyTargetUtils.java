/*
 * Builds and loads an app-wall ad for a slot, delivering results to the given listener.
 */
package ru.lorrevio.client.util;

import android.content.Context;

import com.my.target.nativeads.NativeAppwallAd;

public class MyTargetUtils {
    /**
     * Holds the latest ad, replaced on each load.
     */
    private static NativeAppwallAd appwallAd;

    public interface MyTargetCallback {
        void onAdsLoaded(NativeAppwallAd appwallAd);

        void onAdsNotFound();
    }

    public static void loadAds(Context context, int slotId, NativeAppwallAd.AppwallAdListener myTargetListener) {
        appwallAd = new NativeAppwallAd(slotId, context);
        appwallAd.setListener(myTargetListener);
        appwallAd.load();
    }
}
