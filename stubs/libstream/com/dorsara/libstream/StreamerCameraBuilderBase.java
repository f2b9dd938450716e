// Stand-in for com.dorsara.libstream.StreamerCameraBuilderBase (outside live-broadcast library,
// not to be had): the camera settings shared by the camera and GL builders. This stand-in opens
// no camera; the camera id names the streamer's camera, the other settings are only kept.
package com.dorsara.libstream;

public abstract class StreamerCameraBuilderBase extends StreamerBuilder {

    String mCameraId;
    boolean mCamera2;
    FocusMode mFocusMode;
    int mDisplayRotation;

    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }

    public void setCamera2(boolean camera2) {
        mCamera2 = camera2;
    }

    public void setFocusMode(FocusMode focusMode) {
        mFocusMode = focusMode;
    }

    public void setDisplayRotation(int displayRotation) {
        mDisplayRotation = displayRotation;
    }
}
