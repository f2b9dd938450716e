package ru.lorrevio.client.v2.stream.settings.video;

import android.support.annotation.Nullable;

import com.dorsara.libstream.Streamer;

import ru.lorrevio.client.v2.stream.camera.ICameraInfo;

/**
 * Streams at most 1280x720 and 30 fps. A camera that could not be read, or that lists no sizes or
 * frame rates, gets those maximal values.
 */
public class StreamerVideoUtils implements IStreamerVideoUtils {

    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 720;
    private static final float PREFERRED_FPS = 30;
    /**
     * The older camera API reports fps scaled by 1000, e.g. [15000, 30000].
     */
    private static final int FPS_SCALE = 1000;

    /**
     * The largest record size (by area) that fits in 1280x720; when none fits, the smallest one.
     */
    @Override
    public Streamer.Size selectVideoSize(@Nullable ICameraInfo camera) {
        Streamer.Size[] sizes = camera != null ? camera.getRecordSizes() : null;
        if (sizes == null || sizes.length == 0) {
            return new Streamer.Size(MAX_WIDTH, MAX_HEIGHT);
        }
        Streamer.Size largestFitting = null;
        Streamer.Size smallest = null;
        for (Streamer.Size size : sizes) {
            if (size.width <= MAX_WIDTH && size.height <= MAX_HEIGHT
                    && (largestFitting == null || area(size) > area(largestFitting))) {
                largestFitting = size;
            }
            if (smallest == null || area(size) < area(smallest)) {
                smallest = size;
            }
        }
        return largestFitting != null ? largestFitting : smallest;
    }

    /**
     * 30 fps when some range reaches it, otherwise the highest rate the camera offers.
     */
    @Override
    public float selectFps(@Nullable ICameraInfo camera) {
        Streamer.FpsRange[] ranges = camera != null ? camera.getFpsRanges() : null;
        if (ranges == null || ranges.length == 0) {
            return PREFERRED_FPS;
        }
        float highest = 0;
        for (Streamer.FpsRange range : ranges) {
            float max = range.fpsMax >= FPS_SCALE ? (float) range.fpsMax / FPS_SCALE : range.fpsMax;
            highest = Math.max(highest, max);
        }
        return Math.min(highest, PREFERRED_FPS);
    }

    private static long area(Streamer.Size size) {
        return (long) size.width * size.height;
    }
}
