// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (2.7-era API: setVideoDebugListener,
// created by ExoPlayerFactory). A renderer stand-in: it decodes and draws nothing. prepare() loads
// the media source (for HLS: its playlist) and reports the player states to the listeners on the
// thread that created the player: BUFFERING, then READY once the source is loaded, or an error
// and IDLE when it fails. The video listener never hears of a frame.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    private final Context mContext;
    private final DefaultTrackSelector mTrackSelector;
    private final Handler mHandler;
    private final CopyOnWriteArraySet<EventListener> mListeners = new CopyOnWriteArraySet<>();
    private VideoRendererEventListener mVideoDebugListener;
    private Surface mSurface;
    private MediaSource mMediaSource;
    private boolean mPlayWhenReady;
    private int mPlaybackState = STATE_IDLE;

    SimpleExoPlayer(Context context, DefaultTrackSelector trackSelector) {
        mContext = context;
        mTrackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        mVideoDebugListener = listener;
    }

    public void setVideoSurface(Surface surface) {
        mSurface = surface;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady != playWhenReady) {
            mPlayWhenReady = playWhenReady;
            notifyState();
        }
    }

    public int getPlaybackState() {
        return mPlaybackState;
    }

    public void prepare(final MediaSource mediaSource) {
        releaseSource();
        mMediaSource = mediaSource;
        setState(STATE_BUFFERING);
        mediaSource.prepareSource(new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(final Timeline timeline, final Object manifest) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaSource != mediaSource) {
                            return;
                        }
                        for (EventListener listener : mListeners) {
                            listener.onTimelineChanged(timeline, manifest);
                        }
                        // READY follows the loaded playlist alone. ExoPlayer also reports
                        // onTracksChanged and onLoadingChanged and waits for buffered media before
                        // READY, and reaches ENDED at the end of the media; this stub never calls
                        // those listener methods and never sets ENDED.
                        setState(STATE_READY);
                    }
                });
            }

            @Override
            public void onSourceError(final IOException error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaSource != mediaSource) {
                            return;
                        }
                        ExoPlaybackException playbackException = ExoPlaybackException.createForSource(error);
                        for (EventListener listener : mListeners) {
                            listener.onPlayerError(playbackException);
                        }
                        releaseSource();
                        setState(STATE_IDLE);
                    }
                });
            }
        });
    }

    public void stop() {
        releaseSource();
        setState(STATE_IDLE);
    }

    public void release() {
        releaseSource();
        mListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void releaseSource() {
        if (mMediaSource != null) {
            mMediaSource.releaseSource();
            mMediaSource = null;
        }
    }

    private void setState(int state) {
        if (mPlaybackState != state) {
            mPlaybackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mPlaybackState);
        }
    }
}
