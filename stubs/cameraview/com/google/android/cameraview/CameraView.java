// Stand-in for com.google.android.cameraview.CameraView (Google's cameraview sample library,
// never published). It hands on to the platform camera API (android.hardware.Camera): start()
// opens the back camera (else the first one) and previews into a SurfaceView child, stop()
// releases it, takePicture() delivers the JPEG bytes to the callbacks. With no camera on the
// device, start() opens nothing and no callback is called.
package com.google.android.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";

    /**
     * Camera events; every method does nothing unless overridden.
     */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final SurfaceView mPreview;
    private Camera mCamera;
    private AspectRatio mAspectRatio;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setAspectRatio(@Nullable AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio;
        if (mCamera != null) {
            applyPreviewSize();
        }
    }

    @Nullable
    public AspectRatio getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * The ratios of the open camera's preview sizes, in the order the camera lists them; empty
     * while no camera is open.
     */
    public Set<AspectRatio> getSupportedAspectRatios() {
        Set<AspectRatio> ratios = new LinkedHashSet<>();
        if (mCamera != null) {
            for (Camera.Size size : mCamera.getParameters().getSupportedPreviewSizes()) {
                ratios.add(AspectRatio.of(size.width, size.height));
            }
        }
        return ratios;
    }

    public void start() {
        if (mCamera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            Log.w(TAG, "No camera on this device");
            return;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setPreviewDisplay(mPreview.getHolder());
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "Could not open camera " + cameraId, e);
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            return;
        }
        applyPreviewSize();
        mCamera.startPreview();
        for (Callback callback : mCallbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return mCamera != null;
    }

    public void takePicture() {
        if (mCamera == null) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                for (Callback callback : mCallbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                camera.startPreview();
            }
        });
    }

    /**
     * Picks the largest preview size of the chosen aspect ratio (any ratio when none is chosen).
     */
    private void applyPreviewSize() {
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (mAspectRatio != null && !mAspectRatio.equals(AspectRatio.of(size.width, size.height))) {
                continue;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            mCamera.setParameters(parameters);
        }
    }
}
