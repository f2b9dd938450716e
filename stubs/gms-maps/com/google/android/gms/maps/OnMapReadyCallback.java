// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps: the served 17+
// builds on AndroidX fragments, the code on the support library).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
