/*
 * Wraps the Google Mobile Ads rewarded-video object behind IVideoAd and tracks a reward state
 * string alongside it. One SDK listener, created in the constructor, turns SDK events into state
 * changes. It forwards them to the LoadingListener last passed to loadAd and the
 * RewardEventsListener last passed to showAd. The state goes from initialization to loading on
 * loadAd, then to ready_or_watching or loading_error on the SDK's load result, and to
 * waiting_for_reward when the SDK grants a reward. This class never sets rewarded itself; that
 * state comes only through the public setRewardState.
 */
package ru.lorrevio.client.v2.domain.social.advertising.video;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;

public class RewardVideoAd implements IVideoAd {

    private static final String TAG = RewardVideoAd.class.getSimpleName();
    private RewardedVideoAd rewardedVideoAd;
    private String blockId;
    private Context context;
    @RewardState
    private String rewardState;

    private LoadingListener loadingListener;
    private RewardEventsListener rewardEventsListener;

    public RewardVideoAd(final Context context) {
        this.context = context;
        // The ad unit id comes from a string resource, read once here and reused for every load
        // request.
        this.blockId = context.getResources().getString(R.string.admob_video_block_id);
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // The anonymous listener reads the listener fields at event time, so later calls to loadAd
        // or showAd redirect events without registering again.
        this.rewardedVideoAd.setRewardedVideoAdListener(createListener());
        setRewardState(STATE_INITIALIZATION);
    }

    public void onResume() {
        LogHelper.d(TAG, "Resume video ad");
        rewardedVideoAd.resume(context);
    }

    public void onPause() {
        LogHelper.d(TAG, "Pause video ad");
        rewardedVideoAd.pause(context);
    }

    public void onDestroy() {
        LogHelper.d(TAG, "Destroy video ad");
        // The callback fields and the SDK listener are cleared before the SDK object is released,
        // so events arriving afterwards reach neither this class nor its callers.
        removeVideoListeners();
        this.rewardedVideoAd.setRewardedVideoAdListener(null);
        this.rewardedVideoAd = null;
    }

    public void setRewardState(@RewardState String state) {
        LogHelper.d(TAG, String.format("Set reward state: %s -> %s", rewardState, state));
        this.rewardState = state;
    }

    @RewardState
    public String getRewardState() {
        return rewardState;
    }

    @Override
    public void loadAd(LoadingListener listener) {
        LogHelper.d(TAG, "Load video ad");
        setRewardState(STATE_LOADING);
        // Replaces any earlier loading listener; only the latest one hears the load result.
        this.loadingListener = listener;
        rewardedVideoAd.loadAd(blockId, new AdRequest.Builder().build());
    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    @Override
    public void showAd(RewardEventsListener listener) {
        // Stored even when nothing is shown, so it replaces any earlier listener either way; when
        // the ad is missing or not loaded the call only logs and no callback follows.
        this.rewardEventsListener = listener;
        if (rewardedVideoAd != null && isLoaded()) {
            LogHelper.d(TAG, "Show rewarded video");
            rewardedVideoAd.show();
        } else {
            LogHelper.d(TAG, "Can't show rewarded video. Ad is null or not loaded");
        }
    }

    @Override
    public void removeVideoListeners() {
        loadingListener = null;
        rewardEventsListener = null;
    }

    private RewardedVideoAdListener createListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogHelper.d(TAG, "Reward video ad loaded");
                // The state stays at ready_or_watching through playback until the SDK reports a
                // reward.
                setRewardState(STATE_READY_OR_WATCHING);
                if (loadingListener != null) {
                    loadingListener.onVideoLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogHelper.d(TAG, "Reward video ad opened");
                if (rewardEventsListener != null) {
                    rewardEventsListener.onRewardedVideoAdOpened();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                LogHelper.d(TAG, "Reward video started");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogHelper.d(TAG, "Reward video ad closed");
                if (rewardEventsListener != null) {
                    rewardEventsListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogHelper.d(TAG, String.format("Get reward %s: %s", rewardItem.getType(), rewardItem.getAmount()));
                // The reward is only marked as pending here; moving on to rewarded is left to
                // callers through setRewardState.
                setRewardState(STATE_WAITING_FOR_REWARD);
                if (rewardEventsListener != null) {
                    rewardEventsListener.onRewarded(rewardItem);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogHelper.d(TAG, "Rewarded video ad left application");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int error) {
                LogHelper.d(TAG, "Rewarded video failed to load, error code: " + error);
                // The SDK error code is only logged; the loading listener is told of the failure
                // without it.
                setRewardState(STATE_LOADING_ERROR);
                if (loadingListener != null) {
                    loadingListener.onVideoFailedToLoad();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogHelper.d(TAG, "Reward video ad completed");
            }
        };
    }
}
