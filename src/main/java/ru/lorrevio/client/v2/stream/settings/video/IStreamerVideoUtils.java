package ru.lorrevio.client.v2.stream.settings.video;

import android.support.annotation.Nullable;

import com.dorsara.libstream.Streamer;

import ru.lorrevio.client.v2.stream.camera.ICameraInfo;

/**
 * Chooses the stream's video size and frame rate from what a camera offers.
 */
public interface IStreamerVideoUtils {

    /**
     * @param camera the camera to stream from, or null when it could not be read
     */
    Streamer.Size selectVideoSize(@Nullable ICameraInfo camera);

    /**
     * @param camera the camera to stream from, or null when it could not be read
     * @return frames per second
     */
    float selectFps(@Nullable ICameraInfo camera);
}
