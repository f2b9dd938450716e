package ru.lorrevio.client.v2.stream;

import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.dorsara.libstream.Streamer;

import ru.lorrevio.client.v2.stream.connection.ConnectionStatistics;

public interface IStreamer {

    // region Initialization
    void setListener(StreamerListener listener);

    /**
     * Starts audio and video capture. onInitialized fires once both captures report started.
     */
    void initialize(SurfaceHolder surfaceHolder, int width, int height);

    boolean isInitialized();

    boolean isBroadcasting();

    void release();

    // endregion

    // region GL methods

    void setDisplayRotation(int rotation);
    void setSurfaceSize(Streamer.Size size);

    // endregion

    /**
     * Setup orientation of video.
     *
     * @param currentOrientation 1 for portrait, any other value for landscape
     */
    void setVideoOrientation(int currentOrientation);

    @Nullable
    Streamer.Size getActiveCameraVideoSize();

    void startBroadcasting(String url);

    void stopBroadcasting();

    ConnectionStatistics getConnectionStatistics();

    boolean canFlipCamera();

    /**
     * Sets the camera id to use instead of the default when the streamer is next built.
     */
    void useLastCameraState(String cameraId);

    String getDefaultCameraId();

    /**
     * @return current camera Id, or null if it is not known.
     */
    @Nullable
    String flipCamera();

    /**
     * Callbacks for loss and restoration of the broadcast connection and for capture readiness.
     */
    interface StreamerListener {
        void onConnectionLost();

        void onConnectionRestored();

        void onInitialized();
    }
}
