// Stand-in for com.dorsara.libstream.StreamerGL (outside live-broadcast library, not to be had):
// the streamer that composes its cameras through OpenGL onto a Surface. This stand-in draws
// nothing; it keeps the surface size, orientation and display rotation, and knows which of its
// cameras is active (flip() moves to the next one).
package com.dorsara.libstream;

public class StreamerGL extends Streamer {

    public enum ORIENTATIONS {
        LANDSCAPE,
        PORTRAIT
    }

    Size mSurfaceSize;
    ORIENTATIONS mVideoOrientation = ORIENTATIONS.LANDSCAPE;
    int mDisplayRotation;

    StreamerGL(int maxBufferItems) {
        super(maxBufferItems);
    }

    public void setSurfaceSize(Size size) {
        mSurfaceSize = size;
    }

    public void setVideoOrientation(ORIENTATIONS orientation) {
        mVideoOrientation = orientation;
    }

    public void setDisplayRotation(int rotation) {
        mDisplayRotation = rotation;
    }

    public String getActiveCameraId() {
        return mCameras.isEmpty() ? null : mCameras.get(mActiveCamera).cameraId;
    }

    /**
     * The active camera's video size, or the video config's when the camera has none; null when
     * neither is known.
     */
    public Size getActiveCameraVideoSize() {
        if (!mCameras.isEmpty() && mCameras.get(mActiveCamera).videoSize != null) {
            return mCameras.get(mActiveCamera).videoSize;
        }
        return mVideoConfig != null ? mVideoConfig.videoSize : null;
    }
}
