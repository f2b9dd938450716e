package ru.lorrevio.client.v2.stream.camera;

import com.dorsara.libstream.Streamer;

/**
 * Capabilities of one camera, as read by a {@link CameraManager}.
 */
public interface ICameraInfo {

    String getCameraId();

    Streamer.Size[] getRecordSizes();

    boolean isLensFacingBack();

    Streamer.FpsRange[] getFpsRanges();

    int getMinExposure();

    int getMaxExposure();

    float getExposureStep();
}
