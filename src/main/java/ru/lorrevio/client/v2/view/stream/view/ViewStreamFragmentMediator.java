/*
 * Mediates a live-stream viewing screen: it joins a stream by id, connects an HLS player to the
 * stream's URL, and subscribes to a comet channel that pushes comments, glyphs, viewer counts,
 * status changes and ignore events into the view. initData must succeed before representInitData
 * or a later resume can connect, because connectToStream reads streamInfo. Lifecycle hooks come in
 * pairs: start acquires a partial wake lock and stop releases it with both timers; pause
 * disconnects the player and unbinds the comet controller, and resume connects again. Destroy
 * unbinds the controllers and releases the player. While the stream is live, one handler timer
 * refreshes the shown duration each second and another sends a heartbeat every 30 seconds, and
 * each stops itself once the status is no longer live.
 */
package ru.lorrevio.client.v2.view.stream.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Arrays;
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
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.stream.StreamCometController;
import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;
import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.controlles.stream.StreamGlyphController;
import ru.lorrevio.client.v2.controlles.stream.TnsCounterController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.utils.Timer;
import ru.lorrevio.client.v2.utils.clock.IClock;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.stream.VideoSize;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * As an EventListener it receives navigation events for the two stream categories. As a
 * Representer its representInitData starts the first stream connection.
 */
public class ViewStreamFragmentMediator extends FragmentMediator<ViewStreamFragment>
        implements EventListener, ViewMediator.Representer {

    /**
     * The injected fields are package-private so the members injector in this package can assign
     * them. They are null until onMediatorCreate runs the injection, and onMediatorDestroy sets
     * all of them back to null except tnsCounterController and accountGateway.
     */
    @Inject
    StreamController                streamController;
    @Inject
    StreamCometController           streamCometController;
    @Inject
    StreamCommentsController        streamCommentsController;
    @Inject
    StreamComplaintController       streamComplaintController;
    @Inject
    StreamGlyphController           streamGlyphController;
    @Inject
    TnsCounterController            tnsCounterController;
    @Inject
    SystemSettingsController        systemSettingsController;
    @Inject
    IAccountGateway                 accountGateway;
    /**
     * Held only between onMediatorStart and onMediatorStop. A partial wake lock keeps the CPU
     * running, not the screen.
     */
    private       PowerManager.WakeLock wakeLock;

    /**
     * Set by the join callback in initData and null before that. connectToStream, the heartbeat
     * timer and several click handlers dereference it, so they require the join to have succeeded
     * first.
     */
    private IStreamFullInfo streamInfo;
    private StreamExoPlayer player;
    /**
     * Kept from onPremiumCommentRequested until sendPremiumComment, and used to prefill the
     * comment input.
     */
    private String premiumCommentText;
    /**
     * Seeded from the stream info on each connect and replaced by every viewer event; it is passed
     * on to the streamer profile.
     */
    private int             viewersTotal;
    private IStreamComplaints complaintTypes;
    private IStreamComplaints commentComplaintTypes;
    private Glyph    selectedGlyph = Glyph.SMILE;
    private IClock   clock         = RealtimeClock.getInstance();
    /**
     * Becomes true once the info overlay has faded and is never reset. A reconnect therefore shows
     * comments at once, and while it is false sendGlyph drops glyphs.
     */
    private boolean commentsEnabled = false;
    /**
     * Set only by an ignore event from this stream's author. isViewerIgnored combines it with the
     * stream info's own ignored flag.
     */
    private boolean viewerIgnored   = false;
    /**
     * Assumed PUBLISHED until the first status event arrives. The timers, the duration display and
     * the profile all read isLive from it.
     */
    @NonNull
    private StreamStatus streamStatus = StreamStatus.PUBLISHED;
    /**
     * The no-argument Handler binds to the looper of the constructing thread. Both timers and the
     * delayed overlay hide post to it.
     */
    private final Handler handler = new Handler();
    private final Timer   infoTimer;
    private final Timer   tnsHeartbeatTimer;

    private final int  streamId;
    /**
     * Last position reported by the comet channel. connectToStream subscribes from channelCursor +
     * 1, so after a pause and resume the subscription continues past the last entry seen. For
     * example, if cursor 41 was the last received, the resubscription starts at 42; the first
     * subscription starts at 1.
     */
    private       long channelCursor = 0;

    /**
     * Receives comet events and forwards each one to a helper that updates the view. Balance
     * events are only logged, and banned events do nothing.
     */
    private Callbacks.StreamViewerDataCallback viewerDataCallback = new Callbacks.StreamViewerDataCallback() {

        @Override
        public void onStreamBalance(IStreamBalance event) {
            LogHelper.d(getLogTag(), "stream balance received");
        }

        @Override
        public void onStreamComment(IStreamComment event) {
            LogHelper.d(getLogTag(), "stream comment received");
            addComment(event);
        }

        @Override
        public void onStreamGlyph(IStreamGlyph event) {
            LogHelper.d(getLogTag(), "stream glyph received");
            addGlyph(event.getGlyph());
        }

        @Override
        public void onStreamViewer(IStreamViewersInfo streamViewer) {
            LogHelper.d(getLogTag(), "stream viewer received");
            updateViewers(streamViewer);
        }

        @Override
        public void onStreamStatus(IStreamStatus streamStatus) {
            LogHelper.d(getLogTag(), "stream status updated: " + streamStatus.getStatus());
            applyStreamStatus(streamStatus);
        }

        @Override
        public void onIgnored(IEventIgnore eventIgnore) {
            LogHelper.d(getLogTag(), "you added to ignore by userId = " + eventIgnore.getIgnoredBy());
            handleIgnored(eventIgnore);
        }

        @Override
        public void onChannelCursor(long channelCursor) {
            LogHelper.d(getLogTag(), "Last channel cursor: " + channelCursor);
            // The outer field is named explicitly because the parameter shadows it.
            ViewStreamFragmentMediator.this.channelCursor = channelCursor;
        }

        @Override
        public void onStreamBanned(IStreamBanned eventBanned) {

        }
    };

    private final StreamExoPlayer.Listener playerListener = new StreamExoPlayer.Listener() {

        @Override
        public void setVideoSizes(VideoSize videoSize) {
            applyVideoSize(videoSize);
        }

        @Override
        public void updateState(PlaybackState state) {
            // PLAYING shows the video and FAILED opens the connection-lost screen. BUFFERING shows
            // the loader and then also runs the ENDED branch, so both states end up showing the
            // loader.
            switch(state) {
                case PLAYING:
                    mView.showVideo();
                    break;
                case BUFFERING:
                    mView.showLoader();
                    // falls through intentionally

                case ENDED:
                    showLoading();
                    break;
                case FAILED:
                    openConnectionLostScreen();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * One instance is shared by regular and premium posts, so both post paths react the same way
     * to success, failure and a lack of funds.
     */
    private final Callbacks.PostCommentCallback postCommentCallback =
            new Callbacks.PostCommentCallback() {

                @Override
                public void onSuccess() {
                    onCommentPosted();
                }

                @Override
                public void onFail() {
                    onCommentPostFailed();
                }

                @Override
                public void onInsufficientFunds() {
                    MambaNavigationUtils.openCoinsShowcase(mView, 12, true);
                }
            };

    /**
     * The timers are built here but started only in connectToStream. The heartbeat tick reads
     * streamInfo, so it must not run before the join has succeeded.
     */
    ViewStreamFragmentMediator(int streamId) {
        this.streamId = streamId;
        infoTimer = new Timer(handler, 1000, new Timer.OnTimerTick() {

            @Override
            public void onTimerTick() {
                updateStreamDuration();
                // The live check comes after the update, so the last tick shows the offline status
                // and then stops the timer.
                if(!streamStatus.isLive()) {
                    ViewStreamFragmentMediator.this.infoTimer.stop();
                }
            }
        });
        // Started only when the counter controller approves this stream id. Each 30000 ms tick
        // sends that id once.
        tnsHeartbeatTimer = new Timer(handler, 30000, new Timer.OnTimerTick() {

            @Override
            public void onTimerTick() {
                tnsCounterController
                        .sendTnsHeartBitInformation(streamInfo.getInfo().getId());
                if(!streamStatus.isLive()) {
                    ViewStreamFragmentMediator.this.tnsHeartbeatTimer.stop();
                }
            }
        });
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    private void releaseWakeLock() {
        if(this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    private void acquireWakeLock() {
        // Any earlier lock is released first, so repeated starts never hold two locks. If the
        // power service is unavailable, no lock is taken.
        releaseWakeLock();
        PowerManager pm = (PowerManager) getActivityContext().getSystemService(Context.POWER_SERVICE);
        if(pm != null) {
            this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
            this.wakeLock.acquire();
        }
    }

    @Override
    protected void onMediatorCreate() {
        // Injection has to come first because every controller field stays null until it runs. The
        // player created here is reused across pause and resume and is released only in
        // onMediatorDestroy.
        Injector.getAppComponent().inject(this);
        player = new StreamHlsExoPlayer(playerListener, getActivityContext());
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();
        // On the first resume streamInfo is still null, so the connection waits for
        // representInitData. Later resumes reconnect with the saved info and resubscribe from the
        // stored cursor.
        if(streamInfo != null) {
            connectToStream(streamInfo);
        }
    }

    @Override
    protected void onMediatorStart() {
        acquireWakeLock();
    }

    private void updateViewers(IStreamViewersInfo streamViewer) {
        viewersTotal = streamViewer.getTotal();
        mView.updateViewersCount(viewersTotal);
    }

    private void handleIgnored(IEventIgnore eventIgnore) {
        // Acts only when the ignoring user is this stream's author, compared by user id. The flag
        // set here makes every later connectToStream stop before it starts the player.
        if(streamInfo != null
                && streamInfo.getInfo().getAuthor().getUserId() == eventIgnore.getIgnoredBy()) {
            this.viewerIgnored = true;
            mView.showComments(false);
            mView.hideStreamInfoButton();
            player.disconnect();
            mView.showYouIgnoredByThisUser();
        }
    }

    private void addComment(IStreamComment comment) {
        mView.addComment(comment);
    }

    private void addGlyph(Glyph glyph) {
        mView.addGlyph(glyph);
    }

    @Override
    protected void onMediatorStop() {
        // The timers restart only through a later connectToStream.
        infoTimer.stop();
        tnsHeartbeatTimer.stop();
        releaseWakeLock();
    }

    @Override
    protected void onMediatorPause() {
        super.onMediatorPause();
        // Unbinding the comet controller stops pushed events while paused. connectToStream
        // subscribes again on resume.
        player.disconnect();
        if(streamCometController != null) {
            streamCometController.unbind(this);
        }
    }

    @Override
    protected void onMediatorDestroy() {
        // Each controller is unbound from this mediator and then cleared. The null checks let
        // destroy run even when a field was never set or was already cleared.
        if(streamController != null) {
            streamController.unbind(this);
            streamController = null;
        }

        if(streamGlyphController != null) {
            streamGlyphController.unbind(this);
            streamGlyphController = null;
        }

        if(streamCometController != null) {
            streamCometController.unbind(this);
            streamCometController = null;
        }

        if(streamCommentsController != null) {
            streamCommentsController.unbind(this);
            streamCommentsController = null;
        }

        if(player != null) {
            player.release();
            player = null;
        }

        if(streamComplaintController != null) {
            streamComplaintController.unbind(this);
            streamComplaintController = null;
        }

        if(systemSettingsController != null) {
            systemSettingsController.unbind(this);
            systemSettingsController = null;
        }
    }

    private void applyStreamStatus(IStreamStatus streamStatus) {
        // The status is stored before the checks, so statuses other than UNPUBLISHED and DELETED
        // change only the stored value read by the timers. UNPUBLISHED keeps the loader over the
        // stub, and DELETED shows the stub without a loader.
        this.streamStatus = streamStatus.getStatus();
        if(this.streamStatus.equals(StreamStatus.UNPUBLISHED)) {
            mView.showStubImage();
            mView.showLoader();
        }

        if(this.streamStatus.equals(StreamStatus.DELETED)) {
            mView.showStubImage();
            mView.hideLoader();
        }
    }

    private void openConnectionLostScreen() {
        mView.openConnectionLostActivity();

    }

    private void applyVideoSize(VideoSize videoSize) {
        mView.setSize(videoSize);
        mView.showVideo();

    }

    private void showLoading() {
        mView.showLoader();
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Data events in these categories arrive at onDataUpdate, which ignores them; only
        // navigation events have an effect.
        return Arrays.asList(EventConfig.STREAM_VIEW, EventConfig.STREAM_BROADCAST);
    }

    @Override
    public void onDataUpdate(int dataCategory, int id, @Nullable Bundle object) {
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        // CLOSE and BACK both go through onBackPressed, so an open child fragment is popped before
        // the activity is finished.
        if(action == EventConfig.CLOSE || action == EventConfig.BACK) {
            onBackPressed();
        }
    }

    /**
     * Ignored viewers cannot open the profile. Otherwise this does the same as
     * showStreamerProfile.
     */
    void onStreamerPhotoClick() {
        if(!isViewerIgnored()) {
            mView.showStreamerProfile(streamInfo.getInfo(),
                    complaintTypes, streamStatus.isLive(), viewersTotal);
        }
    }

    /**
     * Three requests start together, but only the join reports to the adapter: onJoin stores the
     * info before signalling completion. The two complaint lists arrive on their own and may still
     * be null when a profile or viewer card opens. A missing stream shows the offline dialog
     * without notifying the adapter.
     */
    @Override
    public void initData(final ViewMediator.DataPresentAdapter adapter) {
        //call to controller with listener for initial adapter methods
        streamController.joinToStream(this, streamId, new Callbacks.StreamJoinCallback() {
            @Override
            public void onJoin(IStreamFullInfo streamFullInfo) {
                streamInfo = streamFullInfo;
                adapter.onDataInitComplete();
            }

            @Override
            public void onStreamNotExist() {
                mView.showStreamOfflineDialog();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                adapter.onDataInitError(1);
            }

        });

        streamComplaintController.getStreamComplaintTypes(this,
                new Callbacks.StreamComplaintTypesCallback() {

                    @Override
                    public void onComplaintTypes(IStreamComplaints complaints) {
                        complaintTypes = complaints;
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        LogHelper.e(getLogTag(), "Error receiving complaints");
                    }

                });

        streamComplaintController.getStreamCommentComplaintTypes(this,

                new Callbacks.StreamComplaintTypesCallback() {

                    @Override
                    public void onComplaintTypes(IStreamComplaints complaints) {
                        commentComplaintTypes = complaints;
                    }

                    @Override
                    public void onError(@Nullable ProcessErrorInfo errorInfo) {
                        LogHelper.e(getLogTag(), "Error receiving complaints");
                    }

                });
    }

    /**
     * Both callers pass streamInfo, so fullInfo and the field are the same object here. The stub
     * and loader are shown before the ignore check, so an ignored viewer sees the stub and a
     * dialog, and the player, timer and subscription never start.
     */
    private void connectToStream(final IStreamFullInfo fullInfo) {
        mView.loadStubImage(streamInfo.getInfo().getBackgroundUrl());
        mView.showStubImage();
        mView.showLoader();
        if(isViewerIgnored()) {
            LogHelper.e(getLogTag(), "connectToStream. User ignored, show dialog");
            mView.showYouIgnoredByThisUser();
            return;
        }
        player.connect(mView.getSurfaceHolder(), Uri.parse(fullInfo.getParams().getHlsUrl()));
        infoTimer.start();
        // The comet URL comes from the system settings, so subscribing waits for that fetch. If
        // the fetch fails nothing subscribes, though the player keeps playing.
        systemSettingsController.fetchSystemSettings(this, false, new Callbacks.FetchSystemSettingsCallback() {
            @Override
            public void onSettingsAvailable(ISessionSettingsGateway sessionSettingsGateway) {
                streamCometController.subscribeViewer(ViewStreamFragmentMediator.this,
                        accountGateway.getUserId(),
                        fullInfo.getParams(), sessionSettingsGateway.getCometHttpUrl(), viewerDataCallback, channelCursor + 1);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {

            }
        });

        viewersTotal = fullInfo.getInfo().getViewersCount();
        mView.showStreamInfoButton();
        // On the first connection the info overlay is shown and comments are enabled only after it
        // fades. On a reconnect commentsEnabled is already true, so comments appear at once.
        if(!commentsEnabled) {
            showStreamInfoTemporarily(fullInfo.getInfo());
        } else {
            enableComments();
        }
        if(tnsCounterController.shouldSendTnsHeartBitInformation(streamInfo.getInfo().getId())) {
            tnsHeartbeatTimer.start();
        }
    }

    @Override
    public void representInitData() {
        connectToStream(streamInfo);
    }

    @Override
    public void representInitError(int errorCode) {
    }

    private void showStreamInfoTemporarily(IStreamInfo streamInfo) {
        mView.showStreamInfo(streamInfo);
        // Waits 4000 ms and then fades for 1000 ms, so comments are enabled about 5 seconds after
        // connecting. The posted runnable is not cancelled, which is why hideStreamInfo checks for
        // a missing view.
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideStreamInfo();
            }
        }, 4000);
    }

    private void hideStreamInfo() {
        if(mView == null) {
            return;
        }
        // Fades from fully opaque to transparent. Its end listener shows the rules and enables
        // comments.
        AlphaAnimation inAnimation = new AlphaAnimation(1f, 0f);
        inAnimation.setDuration(1000);

        inAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showRulesSnackbar();
                enableComments();
            }
        });

        this.mView.setProfileAnimation(inAnimation);
    }

    private void showRulesSnackbar() {
        // Glyphs stay hidden while the rules snackbar is shown for 5000 ms and are restored when
        // it disappears. couldBeNotified stops the callbacks once the view is gone.
        this.mView.hideGlyphs();
        ViewUtility.showSnackbarOnly(mView.getActivity(), R.string.stream_rules_for_view,
                new ViewUtility.OnSnackbarAppeared() {

                    @Override
                    public void onAppear(Snackbar indefinite) {
                    }

                    @Override
                    public void onDisappear(Snackbar indefinite) {
                        mView.showGlyphs();
                    }

                    @Override
                    public boolean couldBeNotified() {
                        return mView != null;
                    }
                }, 5000);
    }

    private void enableComments() {
        // The flag is set only while a view exists. An ignored viewer still gets the flag set but
        // is passed false, so comments stay hidden.
        if(mView != null) {
            commentsEnabled = true;
            mView.showComments(!isViewerIgnored());
        }
    }

    void showStreamerProfile() {
        mView.showStreamerProfile(streamInfo.getInfo(),
                complaintTypes, streamStatus.isLive(), viewersTotal);
    }

    void onPremiumCommentRequested(String text) {
        premiumCommentText = text;
        // A balance of at least 1 opens the premium dialog, and anything lower opens the coins
        // showcase. The text is stored in both cases.
        if(accountGateway.getBalance() >= 1) {
            mView.showPremiumCommentDialog();
        } else {
            MambaNavigationUtils.openCoinsShowcase(mView, 12, true);
        }
    }

    void sendRegularComment(String text) {
        Log.v(getLogTag(),
                "Send regular comment to stream " + streamId + " text: " + text);
        // The posting state is shown before the request. Its result arrives through
        // postCommentCallback.
        mView.showCommentPost();

        streamCommentsController.postRegularComment(this, streamId, text,
                postCommentCallback);
    }

    private void onCommentPosted() {
        Log.v(getLogTag(), "Comment was posted");
        mView.hideCommentInput();

    }

    private void onCommentPostFailed() {
        Log.v(getLogTag(), "Post comment error");
        mView.showCommentPostError();
    }

    void showViewers() {
        mView.showViewers(streamId, streamInfo.getInfo().getShareUrl());
    }

    void sendPremiumComment() {
        Log.v(getLogTag(),
                "Send premium comment to stream " + streamId + " text: " + premiumCommentText);
        mView.showCommentPost();
        streamCommentsController.postPremiumComment(this, streamId, premiumCommentText,
                postCommentCallback);
    }

    private void updateStreamDuration() {
        if(streamStatus.isLive()) {
            // Live streams show the elapsed duration computed from the clock's current seconds.
            // Other statuses show the offline status on every tick the timer still makes.
            int initSeconds = streamInfo.getInfo().getStreamDuration(clock.nowInSeconds());
            mView.updateStreamDuration(initSeconds);
        } else {
            mView.showOfflineStatus(streamInfo.getInfo());
        }
    }

    void sendGlyph(final Glyph glyph) {
        // Glyphs are dropped silently until comments are enabled, and always for an ignored
        // viewer. The success and failure handlers do nothing.
        if(!commentsEnabled || isViewerIgnored()) {
            return;
        }

        Log.v(getLogTag(),
                "Send glyph " + glyph + " to stream " + streamId);
        // Remembered so sendSelectedGlyph can resend the last glyph; defaults to SMILE.
        selectedGlyph = glyph;

        streamGlyphController.postGlyph(this, streamId, glyph, new Callbacks.PostGlyphCallback() {

            @Override
            public void onSuccess() {
                onGlyphPosted();
            }

            @Override
            public void onFail() {
                onGlyphPostFailed();
            }
        });
    }

    private void onGlyphPosted() {
    }

    private void onGlyphPostFailed() {
    }

    void sendSelectedGlyph() {
        sendGlyph(selectedGlyph);
    }

    void showCommentInput() {
        mView.showInputComment(premiumCommentText);
    }

    void showCommentViewerInfo(IStreamComment comment) {
        // A viewer's own comments open nothing. Ownership is decided by comparing the author's
        // profile id with the account's user id.
        boolean isOneselfComment = comment.getAuthor().getProfile().getId() == accountGateway.getUserId();

        if(!isOneselfComment) {
            mView.showViewerInfo(comment, commentComplaintTypes, streamId);
        }
    }

    void onBackPressed() {
        // With entries on the back stack, glyphs are restored and one entry is popped. Otherwise
        // the activity is finished if the fragment is still attached.
        if(mView.getFragmentManager().getBackStackEntryCount() != 0) {
            mView.showGlyphs();
            mView.getFragmentManager().popBackStack();
        } else if(mView.getActivity() != null) {
            mView.getActivity().finish();
        }
    }

    void finishActivity() {
        if(mView.getActivity() != null) {
            mView.getActivity().finish();
        }
    }

    void onIgnoredDialogOk() {
        Log.v(getLogTag(), "onYouIgnoredDialogOkClick");
        if(mView.getActivity() != null) {
            mView.getActivity().finish();
        }
    }

    private boolean isViewerIgnored() {
        // && binds tighter than ||, so this is true when the flag is set, or when the info is
        // loaded and marked ignored. With no info and no flag it is false.
        return viewerIgnored || streamInfo != null && streamInfo.getInfo().isIgnored();
    }

}
