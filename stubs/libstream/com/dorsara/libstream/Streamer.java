// Stand-in for com.dorsara.libstream.Streamer, the core of the outside live-broadcast library
// (not to be had). A plain stand-in: there is no camera, no encoder and no RTMP transport. It keeps
// the capture and connection state the callers drive and reports every change to the Listener on
// the listener's Handler, in the order the library reports them: a capture start or stop is
// reported as STARTED or STOPPED, and a new connection as CONNECTED, then RECORD with SUCCESS.
// No media is produced, so no bytes are sent and no packets are lost.
package com.dorsara.libstream;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Streamer {

    public enum MODE {
        AUDIO_VIDEO,
        VIDEO_ONLY,
        AUDIO_ONLY
    }

    public enum AUTH {
        DEFAULT,
        LLNW,
        PERISCOPE,
        RTMP,
        AKAMAI
    }

    public enum CAPTURE_STATE {
        STARTED,
        STOPPED,
        FAILED,
        ENCODER_FAIL
    }

    public enum CONNECTION_STATE {
        INITIALIZED,
        CONNECTED,
        SETUP,
        RECORD,
        DISCONNECTED
    }

    public enum STATUS {
        SUCCESS,
        CONN_FAIL,
        AUTH_FAIL,
        UNKNOWN_FAIL
    }

    public enum RECORD_STATE {
        INITIALIZED,
        STARTED,
        STOPPED,
        FAILED
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public static class FpsRange {
        public final int fpsMin;
        public final int fpsMax;

        public FpsRange(int fpsMin, int fpsMax) {
            this.fpsMin = fpsMin;
            this.fpsMax = fpsMax;
        }

        @Override
        public String toString() {
            return "[" + fpsMin + ".." + fpsMax + "]";
        }
    }

    /**
     * Receives the state changes; each call is posted to getHandler(), or made directly when it is
     * null.
     */
    public interface Listener {
        Handler getHandler();

        void onConnectionStateChanged(int connectionId, CONNECTION_STATE state, STATUS status);

        void onVideoCaptureStateChanged(CAPTURE_STATE state);

        void onAudioCaptureStateChanged(CAPTURE_STATE state);

        void onRecordStateChanged(RECORD_STATE state);
    }

    final int mMaxBufferItems;
    Context mContext;
    Listener mListener;
    String mUserAgent;
    AudioConfig mAudioConfig;
    VideoConfig mVideoConfig;
    AudioEncoder mAudioEncoder;
    VideoEncoder mVideoEncoder;
    final List<CameraConfig> mCameras = new ArrayList<>();
    int mActiveCamera;

    private boolean mVideoCaptureStarted;
    private final Set<Integer> mConnections = new HashSet<>();
    private int mLastConnectionId;

    Streamer(int maxBufferItems) {
        mMaxBufferItems = maxBufferItems;
    }

    void setContext(Context context) {
        mContext = context;
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    void setAudioEncoder(AudioEncoder audioEncoder) {
        mAudioEncoder = audioEncoder;
    }

    void setVideoEncoder(VideoEncoder videoEncoder) {
        mVideoEncoder = videoEncoder;
    }

    public void startAudioCapture() {
        postAudioCaptureState(CAPTURE_STATE.STARTED);
    }

    public void stopAudioCapture() {
        postAudioCaptureState(CAPTURE_STATE.STOPPED);
    }

    public void startVideoCapture() {
        mVideoCaptureStarted = true;
        postVideoCaptureState(CAPTURE_STATE.STARTED);
    }

    public void stopVideoCapture() {
        mVideoCaptureStarted = false;
        postVideoCaptureState(CAPTURE_STATE.STOPPED);
    }

    /**
     * Video config for the next video capture start.
     */
    public void changeVideoConfig(VideoConfig config) {
        mVideoConfig = config;
    }

    /**
     * Switches to the next camera the streamer was built with.
     */
    public void flip() {
        if (!mCameras.isEmpty()) {
            mActiveCamera = (mActiveCamera + 1) % mCameras.size();
        }
    }

    /**
     * @return the new connection id, or -1 when the config has no uri
     */
    public int createConnection(ConnectionConfig config) {
        if (config == null || config.uri == null || config.uri.isEmpty()) {
            return -1;
        }
        final int connectionId = ++mLastConnectionId;
        mConnections.add(connectionId);
        postConnectionState(connectionId, CONNECTION_STATE.CONNECTED, STATUS.SUCCESS);
        postConnectionState(connectionId, CONNECTION_STATE.RECORD, STATUS.SUCCESS);
        return connectionId;
    }

    public void releaseConnection(int connectionId) {
        mConnections.remove(connectionId);
    }

    /**
     * Nothing is encoded, so nothing is sent.
     */
    public long getBytesSent(int connectionId) {
        return 0;
    }

    public long getAudioPacketsLost(int connectionId) {
        return 0;
    }

    public long getVideoPacketsLost(int connectionId) {
        return 0;
    }

    /**
     * The configured frame rate while video capture runs, else 0.
     */
    public double getFps() {
        return mVideoCaptureStarted && mVideoConfig != null ? mVideoConfig.fps : 0;
    }

    /**
     * This stand-in never writes a record file, so there is no record to stop.
     */
    public void stopRecord() {
    }

    public void release() {
        mConnections.clear();
        mVideoCaptureStarted = false;
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.release();
        }
    }

    private void postAudioCaptureState(final CAPTURE_STATE state) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onAudioCaptureStateChanged(state);
            }
        });
    }

    private void postVideoCaptureState(final CAPTURE_STATE state) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoCaptureStateChanged(state);
            }
        });
    }

    private void postConnectionState(final int connectionId, final CONNECTION_STATE state, final STATUS status) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onConnectionStateChanged(connectionId, state, status);
            }
        });
    }

    private void post(Runnable notification) {
        if (mListener == null) {
            return;
        }
        Handler handler = mListener.getHandler();
        if (handler != null) {
            handler.post(notification);
        } else {
            notification.run();
        }
    }
}
