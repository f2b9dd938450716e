/*
 * Creates GeoLocationController instances for Dagger from three providers, one per constructor
 * dependency, calling the controller's package-private constructor from the same package.
 */
package ru.lorrevio.client.v2.controlles.geo;

import android.location.LocationManager;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

/**
 * Keeps no cached instance; any reuse implied by the controller's singleton scope must come from
 * whatever holds this factory.
 */
public final class GeoLocationController_Factory implements Factory<GeoLocationController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<WorkManager> workManagerProvider;

  public GeoLocationController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public GeoLocationController get() {
    // Each call reads all three providers again and builds a fresh controller.
    return new GeoLocationController(
        networkCallsManagerProvider.get(),
        locationManagerProvider.get(),
        workManagerProvider.get());
  }

  public static GeoLocationController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    return new GeoLocationController_Factory(
        networkCallsManagerProvider, locationManagerProvider, workManagerProvider);
  }

  /**
   * Builds a controller directly from ready instances, bypassing the providers.
   */
  public static GeoLocationController newGeoLocationController(
      MambaNetworkCallsManager networkCallsManager,
      LocationManager locationManager,
      WorkManager workManager) {
    return new GeoLocationController(networkCallsManager, locationManager, workManager);
  }
}
