/*
 * Looks up cameras with the legacy android.hardware.Camera API, which only exposes capabilities
 * while a camera is open. Each query opens the camera by its index, copies its preview sizes,
 * preview fps ranges, facing and exposure compensation data into a CameraInfo, then releases it.
 * Listing opens every camera in turn.
 */
package ru.lorrevio.client.v2.stream.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.dorsara.libstream.Streamer;

import java.util.ArrayList;
import java.util.List;

public final class CameraManager16 extends CameraManager {

    private static final String TAG = "CameraManager16";

    @Override
    protected List<ICameraInfo> retrieveCameraList(Context context) {
        List<ICameraInfo> cameras = new ArrayList<>();
        // Ids are the indexes 0..n-1; cameras that fail to open are left out, so the list may be
        // shorter than n.
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            CameraInfo cameraInfo = getCameraInfoById(i);
            if (cameraInfo != null) {
                cameras.add(cameraInfo);
            }
        }
        return cameras;
    }

    @Override
    protected ICameraInfo retrieveCameraInfo(Context context, String cameraId) {
        // A non-numeric id throws NumberFormatException here, outside the try block in
        // getCameraInfoById.
        int id = Integer.valueOf(cameraId);
        return getCameraInfoById(id);
    }

    private CameraInfo getCameraInfoById(int id) {
        Camera camera = null;
        CameraInfo cameraInfo = null;
        // Set only after every field is copied, so a failure part-way returns null instead of a
        // half-filled CameraInfo.
        boolean success = false;
        try {
            camera = Camera.open(id);
            Camera.Parameters cp = camera.getParameters();
            cameraInfo = new CameraInfo(Integer.toString(id));
            Camera.CameraInfo ci = new Camera.CameraInfo();
            Camera.getCameraInfo(id, ci);

            // Preview sizes serve as the record sizes; a null list leaves recordSizes null.
            List<Camera.Size> ls = cp.getSupportedPreviewSizes();
            if (ls != null) {
                Streamer.Size[] asz = new Streamer.Size[ls.size()];
                for (int i = 0; i < ls.size(); i++) {
                    asz[i] = new Streamer.Size(ls.get(i).width, ls.get(i).height);
                }
                cameraInfo.setRecordSizes(asz);
            }

            List<int[]> fpsRanges = cp.getSupportedPreviewFpsRange();

            Streamer.FpsRange[] fps = new Streamer.FpsRange[fpsRanges.size()];
            for (int i = 0; i < fpsRanges.size(); i++) {
                fps[i] = new Streamer.FpsRange(fpsRanges.get(i)[0], fpsRanges.get(i)[1]);
            }
            cameraInfo.setFpsRanges(fps);
            cameraInfo.setLensFacingBack(ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK);
            cameraInfo.setMinExposure(cp.getMinExposureCompensation());
            cameraInfo.setMaxExposure(cp.getMaxExposureCompensation());
            cameraInfo.setExposureStep(cp.getExposureCompensationStep());

            success = true;
        } catch (Exception e) {
            Log.e(TAG, "failed to get camera info, mCameraId=" + id);
        } finally {
            // Release runs on both the success and the failure path, so the camera is not held
            // after probing.
            if (camera != null) {
                camera.release();
            }
        }
        return success ? cameraInfo : null;
    }
}
