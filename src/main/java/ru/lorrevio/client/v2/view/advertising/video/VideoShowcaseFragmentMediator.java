/*
 * Coordinates the rewarded-video screen: it asks the injected controller whether a video may be
 * shown and loads it, tracks progress as a string reward state on the ad object, and maps that
 * state to the fragment's presentation methods. initData creates the ad and starts loading, and
 * the loading callbacks set the state and report completion or an error to the data adapter. When
 * the user taps buy, the ad is shown, a reward event triggers a server request, and closing the
 * video either finishes the activity or renders the current state again. The ad object must exist
 * before the resume, pause and destroy hooks use it.
 */
package ru.lorrevio.client.v2.view.advertising.video;

import com.google.android.gms.ads.reward.RewardItem;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.advertising.VideoRewardAdvertisingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.social.advertising.video.IVideoAd;
import ru.lorrevio.client.v2.domain.social.advertising.video.LoadingListener;
import ru.lorrevio.client.v2.domain.social.advertising.video.RewardEventsListener;
import ru.lorrevio.client.v2.domain.social.advertising.video.RewardVideoAd;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class VideoShowcaseFragmentMediator extends FragmentMediator<VideoShowcaseFragment> implements ViewMediator.Representer {
    @Inject
    VideoRewardAdvertisingController advertisingController;

    private ViewMediator.DataPresentAdapter dataAdapter;
    private IVideoAd videoAd;

    @Override
    protected void onMediatorCreate() {
        // Fills advertisingController through the app component; the field is null until this
        // runs.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // While initialization is still pending after a restart, the loader is shown again; the
        // null check covers a start before initData has handed over the adapter.
        if (dataAdapter != null && dataAdapter.isWaitingForDataInit()) {
            mView.showLoader();
        }
    }

    @Override
    protected void onMediatorResume() {
        // Forwards the lifecycle to the ad, which is created in initData, before the base class
        // handles resume.
        videoAd.onResume();
        super.onMediatorResume();
    }

    @Override
    protected void onMediatorPause() {
        videoAd.onPause();
        super.onMediatorPause();
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        videoAd.onDestroy();
        dataAdapter = null;
        // Unbinding and then clearing the field means a repeated destroy skips this block.
        if (advertisingController != null) {
            advertisingController.unbind(this);
            advertisingController = null;
        }
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter init) {
        this.dataAdapter = init;
        // The ad is built from the view's activity, so initData needs the fragment to be attached.
        videoAd = new RewardVideoAd(mView.getActivity());
        // Passing this ties the controller's work to this mediator until unbind in
        // onMediatorDestroy.
        advertisingController.getAvailabilityAndLoadVideo(this, videoAd, createLoadingListener());
    }

    @Override
    public void representInitData() {
        // Renders whatever state the loading callbacks left; for example, "ready_or_watching"
        // after onVideoLoaded shows the watch button.
        applyRewardState(videoAd.getRewardState());
    }

    @Override
    public void representInitError(int code) {
        showErrorAndClose();
    }

    void onSuccessButtonClick() {
        mView.getActivity().finish();
    }

    /**
     * USERS ACTIONS
     **/

    void onBuyButtonClick() {
        showRewardedVideo();
    }

    /**
     * PRIVATE
     */

    private LoadingListener createLoadingListener() {
        return new LoadingListener() {
            @Override
            public void onVideoAllowed(boolean allowed) {
                LogHelper.d(getLogTag(), "Rewarded video allowed: " + allowed);
                // A true value only logs, and the screen then waits for onVideoLoaded or
                // onVideoFailedToLoad. A refusal reports an init error with code 0, the same code
                // that a load failure uses.
                if (!allowed) {
                    dataAdapter.onDataInitError(0);
                }
            }

            @Override
            public void onVideoLoaded() {
                LogHelper.d(getLogTag(), "Rewarded video loaded");
                // The state is set before completion is reported, so any render that the
                // completion triggers reads "ready_or_watching".
                videoAd.setRewardState("ready_or_watching");
                dataAdapter.onDataInitComplete();
            }

            @Override
            public void onVideoFailedToLoad() {
                LogHelper.d(getLogTag(), "Rewarded video failed to load");
                videoAd.setRewardState("loading_error");
                dataAdapter.onDataInitError(0);
            }
        };
    }

    private RewardEventsListener createRewardEventsListener() {
        return new RewardEventsListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                LogHelper.v(getLogTag(), "rewarded video opened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                onVideoClosed();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                requestReward();
            }
        };
    }

    private void applyRewardState(String state) {
        // The three waiting states share the loader, and a string that matches no case changes
        // nothing on screen.
        switch (state) {
            case "initialization":
            case "loading":
            case "waiting_for_reward":
                mView.showLoader();
                break;
            case "ready_or_watching":
                mView.showWatchVideoButton();
                break;
            case "rewarded":
                mView.showSuccessButton();
                break;
            case "loading_error":
                showErrorAndClose();
                break;
        }
    }

    private void showErrorAndClose() {
        LogHelper.d(getLogTag(), "Load error");
        mView.showErrorMessage();
        mView.getActivity().finish();
    }

    private void showRewardedVideo() {
        LogHelper.d(getLogTag(), "Try to showAd rewarded video");
        // The loader hides the buy button, so a second tap cannot call showAd again while the ad
        // opens.
        mView.showLoader();
        videoAd.showAd(createRewardEventsListener());
    }

    private void onVideoClosed() {
        LogHelper.d(getLogTag(), "Close video");
        // If the state is still "ready_or_watching" on close, no successful reward request has set
        // "rewarded" yet, so the activity just finishes. Otherwise the current state is rendered;
        // for example, "rewarded" shows the success button.
        if (videoAd.getRewardState().equals("ready_or_watching")) {
            mView.getActivity().finish();
        } else {
            applyRewardState(videoAd.getRewardState());
        }
    }

    private void requestReward() {
        LogHelper.d(getLogTag(), "Get reward");
        advertisingController.getReward(this, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String requestUrl) {
                LogHelper.d(getLogTag(), "Get reward successful");
                // Recording "rewarded" lets a later onVideoClosed or representInitData render the
                // success state instead of finishing.
                videoAd.setRewardState("rewarded");
                mView.showSuccessButton();
            }

            @Override
            public void onError(ProcessErrorInfo error) {
                LogHelper.d(getLogTag(), "Get reward failed");
                // A resolvable error leaves the screen and state unchanged; only an unresolvable
                // one shows the toast and finishes.
                if (!error.isResolvable()) {
                    showErrorAndClose();
                }
            }
        });
    }
}
