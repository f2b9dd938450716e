/*
 * Variant of StreamerProxy that builds a GL streamer drawing to the given surface. It forwards the
 * display-rotation, surface-size and orientation calls that the base class ignores. It reads the
 * active camera's size and id from the live streamer rather than from the configuration, and each
 * override returns early while no streamer exists.
 */
package ru.lorrevio.client.v2.stream;

import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.dorsara.libstream.Streamer;
import com.dorsara.libstream.StreamerGL;
import com.dorsara.libstream.StreamerGLBuilder;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettings;

public class StreamerProxyGl extends StreamerProxy {

    public StreamerProxyGl(IStreamerSettings settings) {
        super(settings);
    }

    @Override
    public void setSurfaceSize(Streamer.Size size) {
        if (!hasStreamer()) {
            return;
        }

        final StreamerGL streamerGL = getStreamerGl();
        streamerGL.setSurfaceSize(size);
    }

    @Nullable
    @Override
    public Streamer.Size getActiveCameraVideoSize() {
        if (!hasStreamer()) {
            return null;
        }

        // Uses the size the live camera reports, returns null when none is known, and swaps it for
        // a portrait source as the base version does.
        final Streamer.Size streamerVideoSize = getStreamerGl().getActiveCameraVideoSize();
        if (streamerVideoSize == null) {
            logMessage("Active Camera VideoSize == null");
            return null;
        }

        if (getSettings().getVideoSettings().isPortraitSource()) {
            return new Streamer.Size(
                    streamerVideoSize.height,
                    streamerVideoSize.width
            );
        }

        return streamerVideoSize;
    }

    @Override
    public void setVideoOrientation(int currentOrientation) {
        if (!hasStreamer()) {
            return;
        }

        // Any value other than Configuration.ORIENTATION_PORTRAIT, including undefined, selects
        // landscape.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getStreamerGl().setVideoOrientation(StreamerGL.ORIENTATIONS.PORTRAIT);
        } else {
            getStreamerGl().setVideoOrientation(StreamerGL.ORIENTATIONS.LANDSCAPE);
        }
    }

    @Override
    public void setDisplayRotation(int rotation) {
        if (!hasStreamer()) {
            return;
        }

        getStreamerGl().setDisplayRotation(rotation);
    }

    /**
     * The cast relies on createStreamer in this class building through StreamerGLBuilder.
     */
    private StreamerGL getStreamerGl() {
        return (StreamerGL) getStreamer();
    }

    @Nullable
    @Override
    public String flipCamera() {
        if (!hasStreamer()) {
            return null;
        }
        getStreamer().flip();

        // Unlike the base class, returns the id of the camera that is active after the flip.
        return getStreamerGl().getActiveCameraId();
    }

    @Override
    @Nullable
    protected Streamer createStreamer(SurfaceHolder surfaceHolder, int width, int height) {
        logMessage("Start streamer creating...");
        StreamerGLBuilder builder = new StreamerGLBuilder();
        baseInitialization(builder);

        if (getSettings().isDeveloperMode()) {
            builder.setMaxBufferItems(200);
        }

        // Logged through LogHelper directly, so isLogEnabled does not silence it.
        LogHelper.d(getLogTag(), "Stream resolution: " + getSettings().getVideoSettings().getVideoConfig().videoSize);

        builder.setSurface(surfaceHolder.getSurface());
        // Width and height come from initialize, and the starting orientation comes from the
        // current resource configuration.
        builder.setSurfaceSize(new Streamer.Size(width, height));
        final int currentOrientation = getSettings().getContext().getResources().getConfiguration().orientation;
        builder.setVideoOrientation(currentOrientation == Configuration.ORIENTATION_PORTRAIT ? StreamerGL.ORIENTATIONS.PORTRAIT : StreamerGL.ORIENTATIONS.LANDSCAPE);
        builder.addCamera(getSettings().getVideoSettings().getCameraConfig());
        // The second camera is added only when flipping is enabled, which matches canFlipCamera.
        if (getSettings().getVideoSettings().shouldAddFlipCamera()) {
            builder.addCamera(getSettings().getVideoSettings().getFlipCameraConfig());
        }
        return builder.build();
    }
}
