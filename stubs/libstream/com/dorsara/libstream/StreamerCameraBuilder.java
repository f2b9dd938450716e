// Stand-in for com.dorsara.libstream.StreamerCameraBuilder (outside live-broadcast library, not to
// be had): builds a Streamer for one camera previewed into a SurfaceHolder. No camera is opened
// and nothing is drawn into the holder.
package com.dorsara.libstream;

import android.view.SurfaceHolder;

public class StreamerCameraBuilder extends StreamerCameraBuilderBase {

    SurfaceHolder mSurfaceHolder;

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    /**
     * @return the streamer, or null when the context or listener is missing
     */
    @Override
    public Streamer build() {
        if (!verify()) {
            return null;
        }
        Streamer streamer = new Streamer(mMaxBufferItems);
        setUp(streamer);
        CameraConfig camera = new CameraConfig();
        camera.cameraId = mCameraId;
        camera.videoSize = mVideoConfig != null ? mVideoConfig.videoSize : null;
        streamer.mCameras.add(camera);
        return streamer;
    }
}
