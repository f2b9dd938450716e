// Stands in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads SDK, not
// served): the rewarded video ad got from MobileAds.getRewardedVideoAdInstance. No video ever loads.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();

    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
