// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, see SupportMapFragment).
// It keeps the camera position, the markers and the my-location flag; it draws nothing, so camera
// animations end at once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f);
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private boolean mMyLocationEnabled;

    GoogleMap() {
    }

    /**
     * No permission check, unlike the SDK, which throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    public void clear() {
        mMarkers.clear();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.apply(mCameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored and onFinish runs before this call returns; the SDK calls it only once
     * the animation has ended.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }
}
