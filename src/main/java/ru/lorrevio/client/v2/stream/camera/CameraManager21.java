/*
 * Looks up cameras with the camera2 API, reading static CameraCharacteristics without opening any
 * camera. Listing walks the system camera id list through the inherited cached getCameraInfo, so
 * each id read while listing is also cached for later single lookups. Each CameraInfo gets the AE
 * target fps ranges, the sizes usable with a MediaCodec surface, the lens facing, and the AE
 * compensation range and step.
 */
package ru.lorrevio.client.v2.stream.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.dorsara.libstream.Streamer;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class CameraManager21 extends CameraManager {

    private static final String TAG = "CameraManager21";

    @Override
    protected List<ICameraInfo> retrieveCameraList(Context context) {
        List<ICameraInfo> cameras = new ArrayList<>();
        try {
            android.hardware.camera2.CameraManager cameraManager =
                    (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = cameraManager.getCameraIdList();
            for (String id : ids) {
                // Cameras whose characteristics could not be read come back null and are skipped.
                ICameraInfo cameraInfo = getCameraInfo(context, id);
                if (cameraInfo != null) {
                    cameras.add(cameraInfo);
                }
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            // If the id list cannot be read, any cameras collected so far are discarded and null
            // is returned; getCameraList then retries on its next call.
            cameras = null;
        }
        return cameras;
    }

    @Override
    protected ICameraInfo retrieveCameraInfo(Context context, String cameraId) {
        android.hardware.camera2.CameraManager cameraManager =
                (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        boolean success = false;
        CameraInfo cameraInfo = null;
        try {
            // Created before the reads, so the success flag, not this object, decides what a
            // failure returns.
            cameraInfo = new CameraInfo(cameraId);
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Range<Integer>[] rangesFps = cameraCharacteristics
                    .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            Streamer.FpsRange[] fpsRanges = new Streamer.FpsRange[rangesFps.length];
            for (int i = 0; i < rangesFps.length; i++) {
                fpsRanges[i] = new Streamer.FpsRange(rangesFps[i].getLower(), rangesFps[i].getUpper());
            }
            cameraInfo.setFpsRanges(fpsRanges);
            // Asks for the output sizes a MediaCodec surface accepts, so the record sizes are ones
            // the encoder path can take.
            Size[] sizes = map.getOutputSizes(MediaCodec.class);
            Streamer.Size[] recordSizes = new Streamer.Size[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                recordSizes[i] = new Streamer.Size(sizes[i].getWidth(), sizes[i].getHeight());
            }
            cameraInfo.setRecordSizes(recordSizes);
            int facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            // External and front lenses both end up marked as not back-facing.
            cameraInfo.setLensFacingBack(facing == CameraCharacteristics.LENS_FACING_BACK);
            Range<Integer> rangeExposure = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            Rational step = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            cameraInfo.setMinExposure(rangeExposure.getLower());
            cameraInfo.setMaxExposure(rangeExposure.getUpper());
            // The step is a Rational, so a step of 1/3 is stored as about 0.333 in the float
            // field.
            cameraInfo.setExposureStep(step.floatValue());

            success = true;
        } catch (CameraAccessException e) {
            Log.e(TAG, "failed to get camera info, mCameraId=" + cameraId);
        }
        return success ? cameraInfo : null;
    }
}
