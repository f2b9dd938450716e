// Stands in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads SDK, not served):
// the reward of a watched video. No video ever loads, so none is handed out.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
