/*
 * Runs the video captcha by loading a rewarded video ad and showing it. If that load fails, it
 * asks the advertising controller for captcha-placement ads and passes a native one to the
 * activity. Every ending goes through requestReward, which reports the viewing to the captcha
 * controller, and either outcome of that report moves the state to Rewarded. Rewarded marks the
 * blocking API error resolved and finishes the activity. The state field stops a closed video from
 * finishing the screen while the report is still pending.
 */
package ru.lorrevio.client.v2.view.captcha.video;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.captcha.VideoCaptchaController;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

public class VideoCaptchaActivityMediator extends ActivityMediator<VideoCaptchaActivity> implements ViewMediator.Representer {

    private static final String LOG_TAG = "VideoCaptchaActivityMediator";

    @Inject VideoCaptchaController captchaController;
    @Inject AdvertisingController advertisingController;

    private RewardedVideoAd rewardedVideoAd;
    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    /**
     * Starts at Init, becomes WaitForReward once a reward is requested, and becomes Rewarded as
     * the screen finishes.
     */
    private VideoCaptchaState state = VideoCaptchaState.Init;
    /**
     * Set when the rewarded video fails to load. It switches representInitData to the native-ad
     * fallback.
     */
    private boolean loadFailed = false;
    private IAdsSource adsSource = null;

    VideoCaptchaActivityMediator() {
        //empty
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    /**
     * rewardedVideoAd is only created in initData, so this relies on initData having run before
     * the first resume.
     */
    @Override
    protected void onMediatorResume() {
        rewardedVideoAd.resume(mView);
    }

    @Override
    protected void onMediatorPause() {
        rewardedVideoAd.pause(mView);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }

    /**
     * Each resource is released and then nulled under a null check, so a repeated call does
     * nothing.
     */
    @Override
    protected void onMediatorDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(mView);
            rewardedVideoAd = null;
        }
        if (captchaController != null) {
            captchaController.unbind(this);
            captchaController = null;
        }
        if (advertisingController != null) {
            advertisingController.unsubscribe(this);
            advertisingController = null;
        }
    }

    void onCloseClick() {
        requestReward();
    }

    /**
     * While a reward report is pending, closing the video does not finish the screen, because
     * setState(Rewarded) will. If the user closes before onRewarded fires, the state is still Init
     * and the screen finishes with no reward reported.
     */
    private void closeVideo() {
        LogHelper.d(getLogTag(), "Close video");
        if (!state.equals(VideoCaptchaState.WaitForReward)) {
            if (mView != null) {
                mView.finish();
            }
        }
    }

    private void onVideoOpened() {
        LogHelper.v(getLogTag(), "Video opened");
    }

    private void onLoadError() {
        LogHelper.d(getLogTag(), "Load error");
        requestReward();
    }

    /**
     * Reports readiness to the adapter; the video itself is shown by representInitData.
     */
    private void onVideoLoaded() {
        LogHelper.d(getLogTag(), "rewarded video loaded");
        dataPresentAdapter.onDataInitComplete();
    }

    /**
     * Success and failure both lead to Rewarded, so the captcha ends whether or not the controller
     * accepts the view. WaitForReward is set first so that a video close arriving in the meantime
     * does not finish the screen early.
     */
    private void requestReward() {
        LogHelper.d(getLogTag(), "onReward");

        setState(VideoCaptchaState.WaitForReward);

        captchaController.videoCaptchaViewed(this, new Callbacks.VideoCaptchaCallback() {
            @Override
            public void onSuccess() {
                setState(VideoCaptchaState.Rewarded);
            }

            @Override
            public void onFailed() {
                setState(VideoCaptchaState.Rewarded);
            }
        });
    }

    // ------------------ Data flow methods ------------------------

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // Stores the adapter before anything can call back into it. The SDK instance may already
        // hold a loaded video, in which case readiness is reported at once and no new load starts.
        this.dataPresentAdapter = dataPresentAdapter;

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivityContext());
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);

        if (!rewardedVideoAd.isLoaded()) {
            loadVideoAd();
        } else {
            dataPresentAdapter.onDataInitComplete();
        }
    }

    /**
     * The ad unit id comes from a string resource, and the isLoaded guard keeps a direct call from
     * starting a load over a loaded video.
     */
    private void loadVideoAd() {
        if (rewardedVideoAd.isLoaded()) {
            return;
        }

        String adId = mView.getResources().getString(R.string.admob_video_captcha_block_id);
        AdRequest.Builder builder = new AdRequest.Builder();
        rewardedVideoAd.loadAd(adId, builder.build());
    }

    /**
     * Shows the rewarded video if it is loaded. Otherwise, after a failed load, it takes the next
     * fallback ad: a native ad goes to the activity, and any other ad or none ends the captcha
     * through requestReward. With no loaded video and no recorded failure, or with no source yet,
     * nothing happens.
     */
    @Override
    public void representInitData() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else if (loadFailed) {
            if (adsSource != null) {
                IAd nextAd = adsSource.getNextAd();
                if (nextAd != null && nextAd instanceof NativeAd) {
                    mView.showNativeAd((NativeAd) nextAd);
                } else {
                    requestReward();
                }
            }
        }
    }

    @Override
    public void representInitError(int errorCode) {
        // Any init error skips ads entirely and requests the reward directly.
        onLoadError();
    }

    // ------------------ Ad listeners -----------------

    private final AdvertisingController.OnAdvertisingInitListener advertisingInitListener = new AdvertisingController.OnAdvertisingInitListener() {
        @Override
        public void onAdvertisingInited(IAdsSource source) {
            // Keeps the source for representInitData, then reports readiness.
            adsSource = source;
            dataPresentAdapter.onDataInitComplete();
        }

        @Override
        public void onAdvertisingInitError(PlacementType type, int errorCode, String errorMessage) {
            // The placement type, code and message are dropped, so the adapter always receives
            // error code 0.
            dataPresentAdapter.onDataInitError(0);
        }
    };

    /**
     * Bridges SDK events into the mediator. Only load, close, reward and load failure change
     * behaviour; the other events just log.
     */
    private final RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            onVideoLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            onVideoOpened();
        }

        @Override
        public void onRewardedVideoStarted() {
            LogHelper.v(getLogTag(), "rewarded video started");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            closeVideo();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // The reward event sets WaitForReward, so the close event that follows it does not
            // finish the screen by itself.
            requestReward();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogHelper.d(getLogTag(), "rewarded video ad left application");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Fall back to native ads from the advertising controller
            loadFailed = true;
            // The mediator itself is passed as the subscriber, which onMediatorDestroy later
            // unsubscribes.
            advertisingController.checkAvailabilityAndLoadAds(
                VideoCaptchaActivityMediator.this,
                PlacementType.CAPTCHA,
                advertisingInitListener);
        }

        @Override
        public void onRewardedVideoCompleted() {
            LogHelper.d(LOG_TAG, "rewarded video completed");
        }
    };

    // ---------------------- Internals ------------------

    private void setState(VideoCaptchaState state) {
        LogHelper.d(LOG_TAG, "Set state: " + state);
        // Only Rewarded has side effects. It tells the shared error locker that error 543 is
        // resolved and finishes the activity, all before the field is updated.
        switch (state) {
            case Rewarded:
                ApiErrorLocker.INSTANCE.notifyErrorResolved(543);
                mView.finish();
                break;
            default:
                break;
        }
        this.state = state;
    }

    enum VideoCaptchaState {
        Init,
        WaitForReward,
        Rewarded
    }
}
