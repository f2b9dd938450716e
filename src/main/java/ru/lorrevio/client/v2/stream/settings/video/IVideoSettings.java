package ru.lorrevio.client.v2.stream.settings.video;

import com.dorsara.libstream.CameraConfig;
import com.dorsara.libstream.FocusMode;
import com.dorsara.libstream.VideoConfig;

public interface IVideoSettings {

    String getDefaultCameraId();

    /**
     * @return a Surface.ROTATION_* value
     */
    int getDisplayRotation();

    boolean useCameraApi2();

    FocusMode getFocusMode();

    VideoConfig getVideoConfig();

    CameraConfig getCameraConfig();

    /**
     * The second camera a GL streamer can flip to; only when {@link #shouldAddFlipCamera()}.
     */
    CameraConfig getFlipCameraConfig();

    boolean shouldAddFlipCamera();

    /**
     * Whether the picture is taller than wide, so the camera's width and height swap places.
     */
    boolean isPortraitSource();
}
