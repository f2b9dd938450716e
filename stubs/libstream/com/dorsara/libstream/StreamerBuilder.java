// Stand-in for com.dorsara.libstream.StreamerBuilder (outside live-broadcast library, not to be
// had): the common builder settings. StreamerSurfaceBuilder in src/main/java builds on it.
package com.dorsara.libstream;

import android.content.Context;
import android.util.Log;

public abstract class StreamerBuilder {

    private static final String TAG = "StreamerBuilder";

    Context mContext;
    Streamer.Listener mListener;
    String mUserAgent;
    int mMaxBufferItems = 100;
    AudioConfig mAudioConfig;
    VideoConfig mVideoConfig;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setListener(Streamer.Listener listener) {
        mListener = listener;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setMaxBufferItems(int maxBufferItems) {
        mMaxBufferItems = maxBufferItems;
    }

    public void setAudioConfig(AudioConfig config) {
        mAudioConfig = config;
    }

    public void setVideoConfig(VideoConfig config) {
        mVideoConfig = config;
    }

    public abstract Streamer build();

    /**
     * A streamer needs a context and a listener.
     */
    boolean verify() {
        if (mContext == null) {
            Log.e(TAG, "Build failed: context is not set");
            return false;
        }
        if (mListener == null) {
            Log.e(TAG, "Build failed: listener is not set");
            return false;
        }
        return true;
    }

    AudioEncoder createAudioEncoder() {
        return mAudioConfig != null ? new AudioEncoder(mAudioConfig) : null;
    }

    VideoEncoder createVideoEncoder() {
        return mVideoConfig != null ? new VideoEncoder(mVideoConfig) : null;
    }

    void setEncodingSetup(Streamer streamer) {
        streamer.mAudioConfig = mAudioConfig;
        streamer.mVideoConfig = mVideoConfig;
    }

    /**
     * Gives the streamer this builder's context, listener, user agent and configs.
     */
    void setUp(Streamer streamer) {
        streamer.setContext(mContext);
        streamer.setListener(mListener);
        streamer.setUserAgent(mUserAgent);
        setEncodingSetup(streamer);
    }
}
