package ru.lorrevio.client.v2.stream.settings.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.dorsara.libstream.CameraConfig;

import java.util.List;

import ru.lorrevio.client.v2.stream.camera.CameraManager;
import ru.lorrevio.client.v2.stream.camera.ICameraInfo;

/**
 * Video settings for the GL streamer: it follows the screen orientation, so the source is portrait
 * while the screen is, and it can flip to the first camera facing the other way than the default
 * one (any other camera when the default could not be read).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoSettings21 extends VideoSettings {

    private final ICameraInfo flipCamera;

    protected VideoSettings21(Builder builder) {
        super(builder);
        this.flipCamera = findFlipCamera();
    }

    @Override
    public CameraConfig getFlipCameraConfig() {
        if (flipCamera == null) {
            return null;
        }
        return createCameraConfig(flipCamera.getCameraId(), flipCamera);
    }

    @Override
    public boolean shouldAddFlipCamera() {
        return flipCamera != null;
    }

    @Override
    public boolean isPortraitSource() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private ICameraInfo findFlipCamera() {
        List<ICameraInfo> cameras = CameraManager.getCameraManager(useCameraApi2()).getCameraList(context);
        if (cameras == null) {
            return null;
        }
        ICameraInfo defaultCamera = getCamera();
        for (ICameraInfo camera : cameras) {
            if (camera.getCameraId().equals(getDefaultCameraId())) {
                continue;
            }
            if (defaultCamera == null || camera.isLensFacingBack() != defaultCamera.isLensFacingBack()) {
                return camera;
            }
        }
        return null;
    }

    public static class Builder extends VideoSettings.Builder {

        public Builder(Context context, IStreamerVideoUtils videoUtils) {
            super(context, videoUtils);
        }

        @Override
        public IVideoSettings build() {
            return new VideoSettings21(this);
        }
    }
}
