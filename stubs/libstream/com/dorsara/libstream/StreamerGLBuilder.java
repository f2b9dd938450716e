// Stand-in for com.dorsara.libstream.StreamerGLBuilder (outside live-broadcast library, not to be
// had): builds a StreamerGL for the added cameras, drawing onto a Surface of the given size.
package com.dorsara.libstream;

import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class StreamerGLBuilder extends StreamerCameraBuilderBase {

    private final List<CameraConfig> mCameras = new ArrayList<>();
    Surface mSurface;
    Streamer.Size mSurfaceSize;
    StreamerGL.ORIENTATIONS mVideoOrientation = StreamerGL.ORIENTATIONS.LANDSCAPE;

    public void addCamera(CameraConfig camera) {
        mCameras.add(camera);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void setSurfaceSize(Streamer.Size size) {
        mSurfaceSize = size;
    }

    public void setVideoOrientation(StreamerGL.ORIENTATIONS orientation) {
        mVideoOrientation = orientation;
    }

    /**
     * @return the streamer, or null when the context, listener or cameras are missing. The active
     * camera is the one set with setCameraId, else the first added.
     */
    @Override
    public StreamerGL build() {
        if (!verify()) {
            return null;
        }
        if (mCameras.isEmpty()) {
            Log.e("StreamerGLBuilder", "Build failed: no camera added");
            return null;
        }
        StreamerGL streamer = new StreamerGL(mMaxBufferItems);
        setUp(streamer);
        streamer.mCameras.addAll(mCameras);
        for (int i = 0; i < mCameras.size(); i++) {
            if (mCameras.get(i).cameraId != null && mCameras.get(i).cameraId.equals(mCameraId)) {
                streamer.mActiveCamera = i;
            }
        }
        streamer.setSurfaceSize(mSurfaceSize);
        streamer.setVideoOrientation(mVideoOrientation);
        streamer.setDisplayRotation(mDisplayRotation);
        return streamer;
    }
}
