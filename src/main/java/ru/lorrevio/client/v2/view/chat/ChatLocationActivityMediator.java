/*
 * Drives the location map screen. Once the map is ready, it either shows the stored location or
 * asks for location permission. It redraws whenever the settings gateway reports a change. The
 * mediator is registered as a listener only while the screen is started, so only changes reported
 * in that time reach onSettingChanged and updateLocation. The map field links both paths, and
 * updates that arrive before onMapReady are ignored.
 */
package ru.lorrevio.client.v2.view.chat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.DialogsManager;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ChatLocationActivityMediator extends ActivityMediator<ChatLocationActivity>
        implements OnMapReadyCallback, OnSettingChangedListener {

    @Inject
    GeoLocationController geoLocationController;
    @Inject
    IAccountGateway accountGateway;
    @Inject
    IAppSettingsGateway appSettingsGateway;

    /**
     * Null until onMapReady stores it. updateLocation does nothing while it is null.
     */
    private GoogleMap map;

    /**
     * Dependencies are injected during construction, so they are set before any lifecycle callback
     * uses them.
     */
    ChatLocationActivityMediator() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Registered on start and removed on stop, so no redraw is triggered while the screen is
        // stopped.
        appSettingsGateway.registerLocationChangedListener(this);
    }

    @Override
    protected void onMediatorStop() {
        appSettingsGateway.unregisterChangedListener(this);
    }

    @Override
    protected void onMediatorCreate() {}

    @Override
    protected void onMediatorDestroy() {}

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // If the user chose never to be asked again, the stored location is still shown, only
        // without the my-location layer.
        if (PermissionsManager.get().isLocationGranted()
                || PermissionsManager.get().neverAskForLocation(mView)) {
            updateLocation();
        } else {
            // The answer arrives in onRequestPermissionsResult, which does not call updateLocation
            // itself.
            PermissionsManager.get().requestLocationPermission(mView);
        }
    }

    private void updateLocation() {
        if (map == null) {
            return;
        }

        Location lastLocation = appSettingsGateway.getLocation();
        // With no location stored yet, a one-off lookup is started and the map stays empty. A
        // later reported settings change calls this method again.
        if (lastLocation == null) {
            geoLocationController.startSingleLocationService(getActivityContext());
        } else {
            if (PermissionsManager.get().isLocationGranted()) {
                map.setMyLocationEnabled(true);
            }
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            addLocationMarker(map, latLng);
            moveCameraToLocation(map, latLng);
            showLocationAccuracy(lastLocation.getAccuracy());
        }
    }

    /**
     * Only the location request is handled. An empty grantResults array, as from a cancelled
     * request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PermissionsManager.REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts periodic updates on the activity. The map is redrawn only once a settings
                // change is reported.
                geoLocationController.startPeriodicLocationService(mView);
            } else {
                DialogsManager.showAlertDialog(mView, R.string.send_location_failed);
            }
        }
    }

    private void addLocationMarker(GoogleMap map, LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(accountGateway.getUsername());
        // Clearing first keeps a single marker on the map across repeated updates.
        map.clear();
        map.addMarker(markerOptions);
    }

    private void moveCameraToLocation(GoogleMap map, LatLng latLng) {
        // Jumps to zoom 13 around the point, starts a one-level zoom in to 14, then animates back
        // to 13 over 2000 ms with no completion callback.
        float defaultZoom = 13;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
        map.animateCamera(CameraUpdateFactory.zoomIn());
        map.animateCamera(CameraUpdateFactory.zoomTo(defaultZoom), 2000, null);
    }

    private void showLocationAccuracy(float accuracy) {
        mView.setLocationAccuracy(accuracy);
    }

    protected void onSendLocationClick() {
        // The result is set without an intent, so the caller receives RESULT_OK and no extras.
        mView.setResult(Activity.RESULT_OK);
        mView.finish();
    }

    @Override
    public void onSettingChanged(String setting) {
        // Any setting name triggers a full redraw, because the argument is not examined.
        updateLocation();
    }
}
