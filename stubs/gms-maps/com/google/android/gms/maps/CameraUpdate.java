// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, see
// SupportMapFragment): a change of the camera target and/or zoom. Zoom stays within 2..21.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;

    private final LatLng mTarget;
    private final Float mZoom;
    private final float mZoomDelta;

    CameraUpdate(LatLng target, Float zoom, float zoomDelta) {
        mTarget = target;
        mZoom = zoom;
        mZoomDelta = zoomDelta;
    }

    CameraPosition apply(CameraPosition position) {
        LatLng target = mTarget != null ? mTarget : position.target;
        float zoom = (mZoom != null ? mZoom : position.zoom) + mZoomDelta;
        // Zoom is clamped to a fixed 2..21 here, while the real map clamps to limits that vary
        // with map type and zoom preferences.
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }
}
