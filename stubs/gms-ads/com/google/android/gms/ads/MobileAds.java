// Stands in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served).
// initialize() only records the app id and context; the rewarded video ad is one per application,
// as in the SDK, and no video ever loads: every loadAd() is answered with
// onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private static Context sContext;
    private static String sApplicationId;
    private static RewardedVideoAd sRewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context, String applicationId) {
        sContext = context.getApplicationContext();
        sApplicationId = applicationId;
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (sRewardedVideoAd == null) {
            sRewardedVideoAd = new NoFillRewardedVideoAd();
        }
        return sRewardedVideoAd;
    }

    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {

        private RewardedVideoAdListener mListener;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            mListener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void show() {
            // Nothing is ever loaded, so there is nothing to show.
        }

        @Override
        public void resume(Context context) {
            // No video plays.
        }

        @Override
        public void pause(Context context) {
            // No video plays.
        }

        @Override
        public void destroy(Context context) {
            mListener = null;
        }
    }
}
