/*
 * Gives the app camera lookups through one of two backends, chosen per call by a flag: the legacy
 * Camera API or camera2. The abstract class owns the caching and the front-camera search;
 * subclasses only implement the two retrieve methods. The static helpers build a fresh manager on
 * every call, so the list and info caches only help when one instance is reused.
 */
package ru.lorrevio.client.v2.stream.camera;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CameraManager {

    /**
     * Null results are stored too, so a camera whose lookup failed is not probed again by this
     * instance.
     */
    private Map<String, ICameraInfo> cameraInfoCache = new HashMap<>();
    private List<ICameraInfo> cameraList;

    @Nullable
    public static ICameraInfo getCameraInfo(Context context, String cameraId, boolean useCameraApi2) {
        return getCameraManager(useCameraApi2).getCameraInfo(context, cameraId);
    }

    @Nullable
    public static ICameraInfo getFrontCamera(Context context, boolean useCameraApi2) {
        return getCameraManager(useCameraApi2).findFrontCamera(context);
    }

    @Nullable
    ICameraInfo findFrontCamera(Context context) {
        List<ICameraInfo> cameras = getCameraList(context);
        if (cameras == null || cameras.size() <= 0) {
            return null;
        }
        for (ICameraInfo camera : cameras) {
            // The first camera in list order that is not marked back-facing wins.
            if (!camera.isLensFacingBack()) {
                return camera;
            }
        }
        return null;
    }

    public final List<ICameraInfo> getCameraList(Context context) {
        // An empty or missing list is retrieved again on the next call
        if (cameraList == null || cameraList.isEmpty()) {
            cameraList = retrieveCameraList(context);
        }
        return cameraList;
    }

    public final ICameraInfo getCameraInfo(Context context, String cameraId) {
        if (cameraInfoCache.containsKey(cameraId)) {
            return cameraInfoCache.get(cameraId);
        }
        ICameraInfo cameraInfo = retrieveCameraInfo(context, cameraId);
        cameraInfoCache.put(cameraId, cameraInfo);
        return cameraInfo;
    }

    /**
     * True selects the camera2-based manager and false the legacy one; this method does not check
     * the OS version.
     */
    public static CameraManager getCameraManager(boolean forceCameraApi2) {
        CameraManager cameraManager;
        if (forceCameraApi2) {
            cameraManager = new CameraManager21();
        } else {
            cameraManager = new CameraManager16();
        }
        return cameraManager;
    }

    protected abstract List<ICameraInfo> retrieveCameraList(Context context);

    protected abstract ICameraInfo retrieveCameraInfo(Context context, String cameraId);
}
