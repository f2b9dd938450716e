/*
 * Receives rewarded-video events that RewardVideoAd forwards: reward granted, ad opened, closed.
 */
package ru.lorrevio.client.v2.domain.social.advertising.video;

import com.google.android.gms.ads.reward.RewardItem;

public interface RewardEventsListener {

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();
}
