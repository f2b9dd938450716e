/*
 * Drives an ExoPlayer instance for a live stream with automatic reconnects. connect creates a
 * player on the given surface and starts the Reconnector, whose onConnect callback runs
 * connectInternal to prepare the player with a subclass-built media source. Player states become
 * PlaybackState values sent to the Listener through setState. End of playback or a media load
 * error schedules a delayed reconnect while a player exists. The media source is cached per URI
 * across reconnects; disconnect releases the player, while release only drops the listener.
 */
package ru.lorrevio.client.v2.view.stream.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.stream.Reconnector;
import ru.lorrevio.client.v2.view.stream.VideoSize;

public abstract class StreamExoPlayer {

    public static final String TAG = "StreamExoPlayer";

    /**
     * new Handler() binds to the constructing thread's Looper, so the object must be built on a
     * thread that has one. The handler paces the Reconnector and is handed to subclass media
     * sources for their events.
     */
    protected final Handler mHandler = new Handler();
    /**
     * Set to null by release; setState and notifyVideoSize both check for null, so updates
     * arriving after release are dropped.
     */
    protected Listener mStreamListener;
    /**
     * Non-null from connect until disconnect. While null, connectInternal stops reconnecting, and
     * neither playback end nor load errors schedule a new attempt.
     */
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private final Context context;
    private final Player.EventListener playerEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            logMessage("onTimelineChanged " + timeline + ", " + manifest);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            logMessage("onTracksChanged: " + trackGroups + ", " + trackSelections);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            logMessage("onLoadingChanged: " + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            logMessage("onPlaybackParametersChanged: " + playbackParameters);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Mapping: IDLE gives CREATED, BUFFERING gives BUFFERING, READY gives PLAYING. ENDED
            // goes through onPlaybackEnded, which may schedule a reconnect and then reports ENDED.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    logMessage("The player does not have any media to play.");
                    setState(PlaybackState.CREATED);
                    break;
                case Player.STATE_BUFFERING:
                    logMessage("The player is not able to immediately play from its current position.");
                    setState(PlaybackState.BUFFERING);
                    // Buffering means prepare took effect and data is loading, so pending connect
                    // attempts are cancelled; a later load error restarts them through
                    // onMediaSourceLoadError.
                    reconnector.stop();
                    break;
                case Player.STATE_READY:
                    logMessage("The player is able to immediately play from its current position.");
                    // Through setState, PLAYING also runs onPlaybackStarted, which stops the
                    // reconnector before the listener hears of it.
                    setState(PlaybackState.PLAYING);
                    break;
                case Player.STATE_ENDED:
                    logMessage("The player has finished playing the media.");
                    onPlaybackEnded();
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            logMessage("onRepeatModeChanged: " + repeatMode);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Player errors are only logged and never turned into a state. Each branch reads the
            // cause that matches error.type, and a type not listed logs nothing.
            switch (error.type) {
                case ExoPlaybackException.TYPE_RENDERER:
                    LogHelper.e(TAG, "TYPE_RENDERER: " + error.getRendererException().getMessage());
                    break;
                case ExoPlaybackException.TYPE_SOURCE:
                    LogHelper.e(TAG, "TYPE_SOURCE: " + error.getSourceException().getMessage());
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    LogHelper.e(TAG, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity() {
            logMessage("onPositionDiscontinuity");
        }
    };
    private final VideoRendererEventListener videoEventListener = new VideoRendererEventListener() {
        @Override
        public void onVideoEnabled(DecoderCounters counters) {
            logMessage("onVideoEnabled");
        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
                                              long initializationDurationMs) {
            logMessage("onVideoDecoderInitialized, decoderName = " + decoderName);
        }

        @Override
        public void onVideoInputFormatChanged(Format format) {
            logMessage("onVideoInputFormatChanged, Format: " + Format.toLogString(format));
            // Only the input format's width and height are forwarded, ignoring its rotation and
            // pixel ratio. A size unknown to the format arrives as Format.NO_VALUE unchanged, and
            // onVideoSizeChanged below only logs.
            notifyVideoSize(new VideoSize(format.width, format.height));
        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
            logMessage("onDroppedFrames, count = " + count);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            logMessage("onVideoSizeChanged, width = " + width + ", height = " + height);
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
            logMessage("onRenderedFirstFrame");
        }

        @Override
        public void onVideoDisabled(DecoderCounters counters) {
            logMessage("onVideoDisabled");
        }
    };
    /**
     * Last URI given to connect; the next connect compares against it to decide whether the cached
     * media source can be reused.
     */
    protected Uri mUri;
    private Reconnector reconnector;

    StreamExoPlayer(Listener listener, Context context) {
        this.mStreamListener = listener;
        this.context = context;
        // The Reconnector gets mHandler, the 5000L and 25 values and two callbacks. Each attempt
        // calls connectInternal, and running out of attempts reports FAILED.
        this.reconnector = new Reconnector(mHandler, 5000L, 25, new Reconnector.IConnector() {
            @Override
            public void onConnect() {
                connectInternal();
            }

            @Override
            public void onConnectionAttemptsExceed() {
                logMessage("Connection failed.");
                setState(PlaybackState.FAILED);
            }

        });
    }

    /**
     * A null URI is ignored and no state changes. Otherwise a new player is built on the holder's
     * surface, and starting the reconnector leads to connectInternal preparing it.
     */
    public void connect(SurfaceHolder surfaceHolder, @Nullable Uri streamUri) {
        if (streamUri == null) {
            return;
        }
        LogHelper.d(TAG, "Connect to " + streamUri);
        // equals is called on the non-null new URI, so a null mUri on the first call simply counts
        // as different. Reconnecting to the same URI keeps the cached source and skips
        // createMediaSource.
        if (!streamUri.equals(mUri)) {
            mediaSource = null;
        }
        this.mUri = streamUri;
        this.player = createPlayer(surfaceHolder);
        reconnector.start();
    }

    /**
     * Created once per stream URI and reused by every reconnect attempt; disconnect does not clear
     * it.
     */
    private MediaSource obtainMediaSource(Uri uri) {
        if (mediaSource == null) {
            mediaSource = createMediaSource(uri);
        }
        return mediaSource;
    }

    protected abstract MediaSource createMediaSource(Uri uri);

    /**
     * Guards, in order. With no URI it does nothing. With no player there is nothing to prepare,
     * so reconnecting stops. With no network it returns but leaves the reconnector running. Only
     * when all three pass is the player prepared.
     */
    protected void connectInternal() {
        if (mUri == null) {
            return;
        }
        if (player == null) {
            reconnector.stop();
            return;
        }
        if (!isConnected()) {
            return;
        }
        player.prepare(obtainMediaSource(mUri));
    }

    private SimpleExoPlayer createPlayer(SurfaceHolder surfaceHolder) {
        // Measures bandwidth during playback.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The track selector adapts video quality to bandwidth measured during playback.
        // playWhenReady is set so playback starts once prepare has buffered enough, with no
        // separate play call.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // register listeners for player and video.
        player.setPlayWhenReady(true);
        player.addListener(playerEventListener);
        player.setVideoDebugListener(videoEventListener);
        // The surface is read from the holder once, when connect runs.
        player.setVideoSurface(surfaceHolder.getSurface());
        return player;
    }

    /**
     * Stops the reconnector before releasing, so a pending attempt cannot reach the released
     * player. Clearing player also makes connectInternal stop retrying. mUri and the cached media
     * source survive, so a later connect to the same URI reuses the source.
     */
    void disconnect() {
        logMessage("Disconnect");
        reconnector.stop();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Only drops the listener; neither the reconnector nor the player is touched, so disconnect is
     * still needed to stop playback and free the player.
     */
    public void release() {
        logMessage("Release connection");
        mStreamListener = null;
    }

    void onPlaybackStarted() {
        logMessage("onStartPlaying");
        reconnector.stop();
    }

    void notifyVideoSize(VideoSize videoSize) {
        logMessage("onSizeChanged: " + videoSize.toString());
        if (null != mStreamListener) {
            mStreamListener.setVideoSizes(videoSize);
        }
    }

    /**
     * A reconnect is scheduled only while a player exists, but ENDED is reported in both cases.
     */
    private void onPlaybackEnded() {
        logMessage("onDisconnected");
        if (player != null) {
            reconnector.startDelayed();
        }
        setState(PlaybackState.ENDED);
    }

    /**
     * Reports ENDED first, then stops any attempt in progress before scheduling a new delayed one.
     * With no player it only logs.
     */
    protected void onMediaSourceLoadError(IOException error) {
        LogHelper.e(TAG, "onMediaSourceLoadError: " + error);
        setState(PlaybackState.ENDED);
        if (getReconnector().isConnectionInProgress()) {
            getReconnector().stop();
        }
        if (player != null) {
            getReconnector().startDelayed();
        } else {
            logMessage("onMediaSourceLoadError: player is null");
        }
    }

    /**
     * PLAYING also stops reconnecting before listeners are told; every state, including PLAYING,
     * is then forwarded if a listener is still attached.
     */
    protected void setState(PlaybackState state) {
        logMessage("Set state: " + state);
        switch (state) {
            case PLAYING:
                onPlaybackStarted();
                break;
        }
        if (null != mStreamListener) {
            mStreamListener.updateState(state);
        }
    }

    /**
     * Returns false when the connectivity service is unavailable, when there is no active network,
     * or when that network is not connected.
     */
    protected boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null?
                null : manager.getActiveNetworkInfo();
        return null != networkInfo && networkInfo.isConnected();
    }

    protected Reconnector getReconnector() {
        return reconnector;
    }

    protected Context getContext() {
        return context;
    }

    void logMessage(String message) {
        LogHelper.d(TAG, message);
    }


    public interface Listener {
        void updateState(PlaybackState state);

        void setVideoSizes(VideoSize videoSize);
    }
}
