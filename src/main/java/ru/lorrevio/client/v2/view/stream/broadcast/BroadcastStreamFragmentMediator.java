/*
 * Runs the broadcaster's side of a live stream by connecting the broadcast fragment's view to
 * BroadcastStreamController and StreamComplaintController. initData asks the controller to create
 * or restore the stream under caption and fetches complaint types. After onStarted stores the
 * stream info, representInitData shows the counters and then either the intro or the comments and
 * video directly. The intro is the profile for 4 s, a 1 s fade, a rules snackbar, then comments
 * and video. Surface callbacks initialize and release the preview, and pause and resume pause the
 * stream, replay a skipped surface setup and toggle orientation tracking. Between start and stop a
 * 1-second timer refreshes the duration and a partial wake lock is held, while pushed viewer,
 * balance, comment, glyph, status and ban updates and CLOSE or BACK navigation arrive through
 * callbacks.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.SurfaceHolder;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.model.api.IEventIgnore;
import ru.lorrevio.client.model.api.IStreamBalance;
import ru.lorrevio.client.model.api.IStreamBanned;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamFullInfo;
import ru.lorrevio.client.model.api.IStreamGlyph;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.model.api.IStreamStatus;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.model.api.StreamStatus;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.stream.BroadcastStreamController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.utils.ShareUtils;
import ru.lorrevio.client.v2.utils.Timer;
import ru.lorrevio.client.v2.utils.clock.IClock;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.stream.VideoSize;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * As an EventListener it receives navigation events for the categories named in
 * defineSourceCategories. As a Representer it loads data in initData and draws it in
 * representInitData.
 */
public class BroadcastStreamFragmentMediator extends FragmentMediator<BroadcastStreamFragment>
        implements EventListener, ViewMediator.Representer {

    @Inject BroadcastStreamController broadcastStreamController;
    @Inject StreamComplaintController complaintController;

    /**
     * Bound to the thread that builds the mediator. The duration timer and the delayed intro fade
     * both post through it.
     */
    private Handler handler = new Handler();
    private final Timer timer;
    private OrientationChangeDetector orientationDetector;
    /**
     * Passes the detector's landscape states to the view as the rotation in degrees (270 or 90)
     * and hides the placeholder again for portrait.
     */
    private OrientationChangeDetector.OrientationListener orientationListener = new OrientationChangeDetector.OrientationListener() {
        @Override
        public void onLandscape270() {
            mView.showLandscapePlaceholder(270);
        }

        @Override
        public void onLandscape90() {
            mView.showLandscapePlaceholder(90);
        }

        @Override
        public void onPortrait() {
            mView.hideLandscapePlaceholder();
        }
    };
    // Set while the preview surface exists, so the stream can be re-initialized on resume
    private boolean surfaceReady = false;
    private final String caption;
    private ViewMediator.DataPresentAdapter dataPresentAdapter;
    /**
     * Null until createOrRestoreStream reports onStarted. Everything except updateStreamDuration
     * reads it without a check, so those paths must run only after data init has completed.
     */
    private IStreamFullInfo streamFullInfo;
    private int viewersCount;
    private float balance;
    private IClock clock = RealtimeClock.getInstance();
    /**
     * Stays null while the complaint-type request is pending or if it failed, and is handed to
     * showViewerInfo as it is.
     */
    private IStreamComplaints complaints;
    /**
     * Set by enableComments once content has been shown, so a later representInitData skips the
     * intro.
     */
    private boolean commentsEnabled = false;
    /**
     * Held only between onMediatorStart and onMediatorStop.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * caption never changes for the life of the mediator. It is the stream title passed to
     * createOrRestoreStream.
     */
    BroadcastStreamFragmentMediator(String caption) {
        this.caption = caption;
        // Ticks every 1000 ms through handler and does nothing until streamFullInfo is set.
        timer = new Timer(handler, 1000, new Timer.OnTimerTick() {
            @Override
            public void onTimerTick() {
                updateStreamDuration();
            }
        });
    }

    @Override
    protected void onMediatorCreate() {
        // The injected controllers are null until this runs, so it must come before the listener
        // registration below.
        Injector.getStreamerComponent().inject(this);

        // Both listener fields are built by field initializers, so they already exist when they
        // are registered here.
        broadcastStreamController.setCometListener(streamDataCallback);
        broadcastStreamController.setBroadcastProcessListener(broadcastProcessListener);

        // Only built here. It reports orientation changes only between onMediatorResume and
        // onMediatorPause.
        orientationDetector = new OrientationChangeDetector(mView.getActivity());
    }

    @Override
    protected void onMediatorStart() {
        // update stream duration timer
        timer.start();
        acquireWakeLock();
    }

    private void releaseWakeLock() {
        if(wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void acquireWakeLock() {
        // Releasing first keeps at most one lock held if start runs twice without a stop in
        // between.
        releaseWakeLock();
        PowerManager pm = (PowerManager) getActivityContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A partial wake lock keeps the CPU running while the screen may go off. It is tagged
            // with the class's simple name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
            wakeLock.acquire();
        }
    }

    private void updateViewers(IStreamViewersInfo streamViewer) {
        // The pushed total replaces the stored count instead of adding to it.
        viewersCount = streamViewer.getTotal();
        mView.updateViewersCount(viewersCount);
    }

    private void addComment(IStreamComment streamComment) {
        mView.addComment(streamComment);
    }

    private void addGlyph(Glyph glyph) {
        mView.addGlyph(glyph);
    }

    @Override
    protected void onMediatorStop() {
        // stop stream duration timer
        timer.stop();
        releaseWakeLock();
    }

    @Override
    protected void onMediatorDestroy() {
        // The null checks let destroy run more than once. After the first call both controllers
        // are unbound from this mediator and dropped.
        if (broadcastStreamController != null) {
            broadcastStreamController.unbind(this);
            broadcastStreamController = null;
        }

        if (complaintController != null) {
            complaintController.unbind(this);
            complaintController = null;
        }
    }

    @Override
    protected void onMediatorPause() {
        super.onMediatorPause();
        broadcastStreamController.pauseStream();
        orientationDetector.stopListening();
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();
        // surfaceReady survives a pause because only onSurfaceDestroyed clears it. If the surface
        // still exists, onSurfaceCreated is replayed with the current holder before resumeStream,
        // so a setup skipped while paused is done now.
        if (surfaceReady) {
            onSurfaceCreated(mView.getPlaybackHolder());
        }
        broadcastStreamController.resumeStream();
        orientationDetector.startListening(orientationListener);
    }

    /**
     * Used to handle changes of screen orientation
     * Like portrait <=> landscape
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateOrientation();
    }

    private void updateOrientation() {
        // Sends both the Configuration orientation constant and the display's Surface rotation
        // value.
        broadcastStreamController.updateStreamerOrientation(
                mView.getResources().getConfiguration().orientation,
                mView.getActivity().getWindowManager().getDefaultDisplay().getRotation()
        );
    }

    private void onStreamDeleted() {
        // Stops only the local side, then closes the activity if the view is still attached.
        broadcastStreamController.stopStreamLocally();
        if(mView != null) {
            mView.getActivity().finish();
        }
    }

    private void showBannedDialog(@Nullable IStreamBanned streamBanned) {
        // A positive reply stops the stream through the controller. A negative reply leaves the
        // broadcast running.
        StreamBroadcastUtils.showBannedAlertDialog(mView.getActivity(),
                new StreamBroadcastUtils.AlertDialogListener() {
                    @Override
                    public void onPositiveReply() {
                        stopStream();
                    }

                    @Override
                    public void onNegativeReply() {
                    }
                });
    }

    private void updateBalance(float balance) {
        this.balance = balance;
        mView.updateBalance(this.balance);
    }

    /** DATA INIT */

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        dataPresentAdapter = adapter;
        // Only onStarted signals completion. A ban shows the dialog without telling the adapter,
        // and an error reports error type 1.
        broadcastStreamController.createOrRestoreStream(caption, new Callbacks.StartStreamCallback() {
            @Override
            public void onStarted(IStreamFullInfo streamInfo) {
                BroadcastStreamFragmentMediator.this.streamFullInfo = streamInfo;
                dataPresentAdapter.onDataInitComplete();
            }

            @Override
            public void onStreamBanned() {
                showBannedDialog(null);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                dataPresentAdapter.onDataInitError(1);
            }
        });

        // Runs alongside stream creation. A failure is only logged and leaves complaints null.
        complaintController.getStreamCommentComplaintTypes(this, new Callbacks.StreamComplaintTypesCallback() {
            @Override
            public void onComplaintTypes(IStreamComplaints streamComplaints) {
                complaints = streamComplaints;
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.e(getLogTag(), "Error receiving complaints");
            }
        });
    }

    /** DATA REPRESENTATION */

    @Override
    public void representInitData() {
        mView.showStubImage(true);
        // Precondition: streamFullInfo was set by onStarted.
        viewersCount = streamFullInfo.getInfo().getViewersCount();
        // A missing balance object is shown as 0.
        balance = streamFullInfo.getBalance() == null ? 0f : streamFullInfo.getBalance().getBalance();
        mView.updateViewersCount(viewersCount);
        mView.updateBalance(balance);

        // show stream profile
        if (!commentsEnabled) {
            showStreamInfo(streamFullInfo.getInfo());
        } else {
            showContentAfterIntro();
        }
    }

    private void showStreamInfo(IStreamInfo streamInfo) {
        mView.showStreamInfo(streamInfo);
        // hide stream profile after delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutStreamInfo();
            }
        }, 4000);
    }

    private void showContentAfterIntro() {
        enableComments();
        showVideoView();
    }

    private void fadeOutStreamInfo() {
        if (mView == null) {
            return;
        }

        // A 1000 ms fade from fully visible to transparent. Its end starts the rules snackbar and
        // then the comments and video.
        AlphaAnimation hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(1000);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showRulesSnackbar();
                showContentAfterIntro();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mView.setProfileAnimation(hideAnimation);
    }

    private void showRulesSnackbar() {
        // Glyphs stay hidden for the 5000 ms snackbar and come back when it disappears.
        // couldBeNotified stops that callback once the view is gone.
        mView.hideGlyphs();
        ViewUtility.showSnackbarOnly(mView.getActivity(), R.string.stream_rules_for_broadcast, new ViewUtility.OnSnackbarAppeared() {
            @Override
            public void onAppear(Snackbar snackbar) { }

            @Override
            public void onDisappear(Snackbar snackbar) {
                mView.showGlyphs();
            }

            @Override
            public boolean couldBeNotified() {
                return mView != null;
            }
        }, 5000);
    }

    private void enableComments() {
        if (mView != null) {
            // Set only while a view exists, so the intro is skipped later only after comments were
            // actually shown.
            commentsEnabled = true;

            if (!broadcastStreamController.canFlipCamera()) {
                mView.hideFlipCameraButton();
            }

            // show comments
            mView.showComments();
        }
    }

    private void showVideoView() {
        if (mView != null) {
            mView.showVideo();
        }
    }

    @Override
    public void onDataUpdate(int dataType, int updateType, @Nullable Bundle args) {
    }

    @Override
    public void representInitError(int errorType) {
        // A data-init error is handled like a stopped stream and closes the activity.
        broadcastProcessListener.onStreamStopped();
    }

    /** VIEW INTERNAL APIS */

    void shareStream(){
        // The stream's share URL is formatted into the stream_share_url string and sent through a
        // share intent.
        mView.startActivity(ShareUtils.getShareIntent(
                        mView.getString(R.string.stream_share_url, streamFullInfo.getInfo().getShareUrl())
        ));
    }

    void showViewers() {
        mView.showViewers(streamFullInfo.getInfo().getId(),
                streamFullInfo.getInfo().getShareUrl());
    }

    private void updateStreamDuration(){
        if (streamFullInfo == null) {
            return;
        }
        // The stream info computes the elapsed seconds from the current clock time in seconds. The
        // value is redrawn on each tick.
        final int seconds = streamFullInfo.getInfo().getStreamDuration(clock.nowInSeconds());
        mView.showStreamDuration(seconds);
    }

    void showViewerInfo(IStreamComment comment) {
        mView.showViewerInfo(comment, complaints, streamFullInfo.getInfo().getId());
    }

    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        // Recorded even while paused, so onMediatorResume can perform the initialization skipped
        // here.
        surfaceReady = true;
        if(mViewPaused) {
            return;
        }
        // The preview is set up at the view's playback size, then updateOrientation aligns the
        // streamer with the current rotation.
        broadcastStreamController.initialize(surfaceHolder,
                mView.getPlaybackWidth(),
                mView.getPlaybackHeight());
        updateOrientation();
    }

    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        broadcastStreamController.onSurfaceSizeChanged(width, height);
    }

    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Pairs with initialize in onSurfaceCreated. Clearing the flag stops resume from replaying
        // a dead surface.
        surfaceReady = false;
        broadcastStreamController.release();
    }

    /** NAVIGATION */

    @Override
    public List<Integer> defineSourceCategories() {
        // Only STREAM_BROADCAST navigation is delivered here.
        return Collections.singletonList(EventConfig.STREAM_BROADCAST);
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        // Guards against other categories even though defineSourceCategories lists only
        // STREAM_BROADCAST.
        if (category != EventConfig.STREAM_BROADCAST) {
            return;
        }

        // CLOSE stops the stream and BACK is treated as back. Other actions are ignored.
        switch (action) {
            case EventConfig.CLOSE:
                stopStream();
                break;

            case EventConfig.BACK:
                handleBackNavigation();
                break;
        }
    }

    private void handleBackNavigation() {
        // A non-empty back stack means an internal dialog fragment is open, so BACK closes it and
        // restores glyphs. Otherwise BACK asks whether to stop the stream.
        if (mView.getFragmentManager().getBackStackEntryCount() != 0) {
            // close internal dialog
            mView.showGlyphs();
            mView.getFragmentManager().popBackStack();
        } else {
            // stream finalization dialog
            mView.openStopStreamDialog();
        }
    }

    /** CONTROLLER CALLBACKS */

    private Callbacks.StreamDataCallback streamDataCallback = new Callbacks.StreamDataCallback() {
        @Override
        public void onStreamViewer(IStreamViewersInfo viewers) {
            LogHelper.d(getLogTag(), "stream viewer received");
            updateViewers(viewers);
        }

        @Override
        public void onStreamBalance(IStreamBalance balance) {
            LogHelper.d(getLogTag(), "stream balance received");
            updateBalance(balance.getBalance());
        }

        @Override
        public void onStreamComment(IStreamComment comment) {
            LogHelper.d(getLogTag(), "stream comment received");
            addComment(comment);
        }

        @Override
        public void onStreamGlyph(IStreamGlyph glyph) {
            LogHelper.d(getLogTag(), "stream glyph received");
            addGlyph(glyph.getGlyph());
        }

        @Override
        public void onStreamStatus(IStreamStatus status) {
            LogHelper.d(getLogTag(), "stream status updated: " + status);
            // Only DELETED acts. Every other status is just logged.
            if (status.getStatus().equals(StreamStatus.DELETED)) {
                onStreamDeleted();
            }
        }

        @Override
        public void onStreamBanned(IStreamBanned streamBanned) {
            LogHelper.d(getLogTag(), "stream was banned!");
            showBannedDialog(streamBanned);
        }

        @Override
        public void onIgnored(IEventIgnore ignore) {

        }

    };

    private BroadcastStreamController.BroadcastProcessListener broadcastProcessListener =
            new BroadcastStreamController.BroadcastProcessListener() {
                @Override
                public void onStreamReady() {
                    showVideoView();
                }

                @Override
                public void onStreamStopped() {
                    if (mView != null) {
                        mView.getActivity().finish();
                    }
                }

                @Override
                public void onPreviewSize(@Nullable VideoSize previewVideoSize) {
                    // A null size leaves the current video size unchanged.
                    if(previewVideoSize == null) {
                        return;
                    }
                    mView.setVideoSize(previewVideoSize);
                }

                @Override
                public void onConnectionLost() {
                    // Losing the connection shows the stub image over the preview, and
                    // onConnectionRestored switches back to video.
                    if(mView != null) {
                        mView.showStubImage(true);
                    }
                }

                @Override
                public void onConnectionRestored() {
                    if(mView != null) {
                        mView.showVideo();
                    }
                }
            };

    /** VIEW ACTIONS */

    void flipCamera() {
        broadcastStreamController.flipCamera();
    }

    void stopStream() {
        broadcastStreamController.stopStream();
    }

    void showPremiumComments() {
        mView.showPremiumComments(streamFullInfo.getInfo().getId());
    }

}
