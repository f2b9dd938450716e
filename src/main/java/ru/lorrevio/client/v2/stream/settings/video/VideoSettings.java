/*
 * The Builder collects the camera id, the display rotation and the camera API choice. The
 * constructor copies these and then asks CameraManager once for the default camera's info.
 * getVideoConfig and getCameraConfig both build fresh configs from that cached info through the
 * injected IStreamerVideoUtils, which picks the size and frame rate. Subclasses reuse getCamera()
 * and createCameraConfig() to describe further cameras.
 */
package ru.lorrevio.client.v2.stream.settings.video;

import android.content.Context;
import android.hardware.Camera;

import com.dorsara.libstream.CameraConfig;
import com.dorsara.libstream.FocusMode;
import com.dorsara.libstream.VideoConfig;

import ru.lorrevio.client.v2.stream.camera.CameraManager;
import ru.lorrevio.client.v2.stream.camera.ICameraInfo;

/**
 * Video settings for the camera streamer, which streams one camera as it delivers its frames: it
 * has no camera to flip to and its source is never portrait. The camera is read once, when the
 * settings are built.
 */
public class VideoSettings implements IVideoSettings {

    protected final Context context;
    protected final IStreamerVideoUtils videoUtils;
    private final String cameraId;
    private final int displayRotation;
    private final boolean useCameraApi2;
    private final ICameraInfo camera;

    protected VideoSettings(Builder builder) {
        this.context = builder.context;
        this.videoUtils = builder.videoUtils;
        this.cameraId = builder.cameraId;
        this.displayRotation = builder.displayRotation;
        this.useCameraApi2 = builder.useCameraApi2;
        // This runs last because it needs both cameraId and useCameraApi2. The result may be null,
        // which the IStreamerVideoUtils contract accepts; it then returns its own default size and
        // fps.
        this.camera = CameraManager.getCameraInfo(context, cameraId, useCameraApi2);
    }

    @Override
    public String getDefaultCameraId() {
        return cameraId;
    }

    @Override
    public int getDisplayRotation() {
        return displayRotation;
    }

    @Override
    public boolean useCameraApi2() {
        return useCameraApi2;
    }

    @Override
    public FocusMode getFocusMode() {
        FocusMode focusMode = new FocusMode();
        // This is the continuous video focus value of the older Camera API, and a new FocusMode is
        // made on each call.
        focusMode.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        return focusMode;
    }

    /**
     * A new config each call, sized for the default camera.
     */
    @Override
    public VideoConfig getVideoConfig() {
        VideoConfig config = new VideoConfig();
        config.videoSize = videoUtils.selectVideoSize(camera);
        config.fps = videoUtils.selectFps(camera);
        return config;
    }

    @Override
    public CameraConfig getCameraConfig() {
        return createCameraConfig(cameraId, camera);
    }

    @Override
    public CameraConfig getFlipCameraConfig() {
        return null;
    }

    @Override
    public boolean shouldAddFlipCamera() {
        return false;
    }

    @Override
    public boolean isPortraitSource() {
        return false;
    }

    protected ICameraInfo getCamera() {
        return camera;
    }

    /**
     * The default camera and, in subclasses, the flip camera both use this. The id is stored as
     * given and the size is picked from cameraInfo, so a null cameraInfo gets the video utils'
     * default size.
     */
    protected CameraConfig createCameraConfig(String id, ICameraInfo cameraInfo) {
        CameraConfig config = new CameraConfig();
        config.cameraId = id;
        config.videoSize = videoUtils.selectVideoSize(cameraInfo);
        return config;
    }

    public static class Builder {

        protected final Context context;
        protected final IStreamerVideoUtils videoUtils;
        protected String cameraId;
        protected int displayRotation;
        protected boolean useCameraApi2;

        /**
         * Until their setters are called, cameraId stays null, displayRotation stays 0 and
         * useCameraApi2 stays false.
         */
        public Builder(Context context, IStreamerVideoUtils videoUtils) {
            this.context = context;
            this.videoUtils = videoUtils;
        }

        public Builder setCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        /**
         * @param displayRotation a Surface.ROTATION_* value
         */
        public Builder setDisplayRotation(int displayRotation) {
            this.displayRotation = displayRotation;
            return this;
        }

        public Builder setUseCameraApi2(boolean useCameraApi2) {
            this.useCameraApi2 = useCameraApi2;
            return this;
        }

        /**
         * Camera info is read during construction, so the camera id and the API choice have to be
         * set before build() is called.
         */
        public IVideoSettings build() {
            return new VideoSettings(this);
        }
    }
}
