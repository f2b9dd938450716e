/*
 * Builds the streamer's default settings: camcorder audio, developer mode, and video settings for
 * one chosen camera and the current display rotation. The OS version picks one of two video
 * builders. Both use the same camera choice: the first camera not marked back-facing, else camera
 * 0. Using camera2 needs Lollipop or newer and no camera reporting LEGACY support, and one device
 * model is excluded outright. These camera queries run again on every create call.
 */
package ru.lorrevio.client.v2.stream.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.stream.camera.CameraManager;
import ru.lorrevio.client.v2.stream.camera.ICameraInfo;
import ru.lorrevio.client.v2.stream.settings.audio.AudioSettings;
import ru.lorrevio.client.v2.stream.settings.audio.IAudioSettings;
import ru.lorrevio.client.v2.stream.settings.video.IStreamerVideoUtils;
import ru.lorrevio.client.v2.stream.settings.video.IVideoSettings;
import ru.lorrevio.client.v2.stream.settings.video.VideoSettings;
import ru.lorrevio.client.v2.stream.settings.video.VideoSettings21;

public class DefaultStreamerSettingsFactory implements IStreamerSettingsFactory {

    private static final String TAG = "DefaultStreamerSettingsFactory";

    private final Context context;
    private final IStreamerVideoUtils videoUtils;
    /**
     * This field is private and never reassigned in this class, so every settings object is built
     * with developer mode on.
     */
    private boolean developerMode = true;

    @Inject
    public DefaultStreamerSettingsFactory(Context context, IStreamerVideoUtils videoUtils) {
        this.context = context;
        this.videoUtils = videoUtils;
    }

    @Override
    public IStreamerSettings create() {
        return new StreamerSettings.Builder(context)
                .setIsDeveloperMode(developerMode)
                .setAudioSettings(createAudioSettings())
                .setVideoSettings(createVideoSettings())
                .build();
    }

    protected IAudioSettings createAudioSettings() {
        return new AudioSettings.Builder()
                .setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                .build();
    }

    protected IVideoSettings createVideoSettings() {
        IVideoSettings video = null;
        // The split is at API 18, not 21, so devices on API 18 to 20 get the VideoSettings21
        // builder while useCameraApi2 still reports false for them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            video = createCamera2VideoSettings();
        } else {
            video = createLegacyVideoSettings();
        }
        return video;
    }

    private IVideoSettings createLegacyVideoSettings() {
        ICameraInfo camera = selectCamera();
        return new VideoSettings.Builder(context, videoUtils)
                .setDisplayRotation(getDisplay().getRotation())
                .setCameraId(toCameraId(camera))
                .setUseCameraApi2(useCameraApi2())
                .build();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private IVideoSettings createCamera2VideoSettings() {
        ICameraInfo camera = selectCamera();
        return new VideoSettings21.Builder(context, videoUtils)
                .setUseCameraApi2(useCameraApi2())
                .setDisplayRotation(getDisplay().getRotation())
                .setCameraId(toCameraId(camera))
                .build();
    }

    @Nullable
    private ICameraInfo selectCamera() {
        // useCameraApi2 is evaluated here and again in the builder call, and on Lollipop or newer
        // each evaluation re-reads every camera's characteristics.
        ICameraInfo frontCamera = CameraManager.getFrontCamera(context, useCameraApi2());
        if (frontCamera != null) {
            return frontCamera;
        }
        // This is the fallback when no non-back-facing camera is found; a null result still leads
        // to id "0" through toCameraId.
        return CameraManager.getCameraInfo(context, "0", useCameraApi2());
    }

    private boolean useCameraApi2() {
        // The order of the && matters: the camera2 check is reached only on Lollipop or newer,
        // where those classes exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isCamera2FullySupported();
    }

    private String toCameraId(@Nullable ICameraInfo camera) {
        String cameraId = "0";
        if (camera != null) {
            cameraId = camera.getCameraId();
        }
        return cameraId;
    }

    private Display getDisplay() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean isCamera2FullySupported() {
        boolean fullyCamera2Supported = true;

        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        LogHelper.d(TAG, manufacturer + " " + model);
        // This one manufacturer and model pair is treated as lacking full camera2 support before
        // any camera is queried.
        if (manufacturer.equalsIgnoreCase("motorola") && model.equalsIgnoreCase("clark_retus")) {
            return false;
        }

        android.hardware.camera2.CameraManager manager =
                (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = manager.getCameraIdList();
            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                int deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                switch (deviceLevel) {
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                        LogHelper.d(TAG, "Camera " + cameraId + " has FULL Camera2 support");
                        break;
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                        LogHelper.d(TAG, "Camera " + cameraId + " has LEGACY Camera2 support");
                        break;
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                        LogHelper.d(TAG, "Camera " + cameraId + " has LIMITED Camera2 support");
                        break;
                    default:
                        // Any level besides the three named ones, including values unknown here,
                        // is logged as level 3 or greater and counts as supported.
                        LogHelper.d(TAG, "Camera " + cameraId + " has LEVEL_3 or greater Camera2 support");
                        break;
                }
                // One LEGACY camera disables camera2 for the whole device, while FULL, LIMITED and
                // higher levels pass. For example, cameras reporting FULL and LEGACY give false,
                // and a device with no cameras gives true.
                if (deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    fullyCamera2Supported = false;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            LogHelper.e(TAG, e);
            // A failure to read the characteristics counts as no full support, so the legacy API
            // is used.
            fullyCamera2Supported = false;
        }
        return fullyCamera2Supported;
    }
}
