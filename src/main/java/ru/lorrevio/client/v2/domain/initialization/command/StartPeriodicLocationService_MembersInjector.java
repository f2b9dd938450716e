/*
 * Dagger members injector that sets the geoLocationController field of a
 * StartPeriodicLocationService. injectMembers takes a controller from the held provider on each
 * call and routes it through the static setter. The setter writes the field directly, which is why
 * the command's field is package-visible rather than private.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;

public final class StartPeriodicLocationService_MembersInjector
implements MembersInjector<StartPeriodicLocationService> {
  private final Provider<GeoLocationController> geoLocationControllerProvider;

  public StartPeriodicLocationService_MembersInjector(Provider<GeoLocationController> geoLocationControllerProvider) {
    this.geoLocationControllerProvider = geoLocationControllerProvider;  }

  public static MembersInjector<StartPeriodicLocationService> create(Provider<GeoLocationController> geoLocationControllerProvider) {
    return new StartPeriodicLocationService_MembersInjector(geoLocationControllerProvider);}

  @Override
  public void injectMembers(StartPeriodicLocationService instance) {
    injectMGeoLocationController(instance, geoLocationControllerProvider.get());  }

  /**
   * Static so that generated component code can set the field with a controller it already holds,
   * without creating an injector.
   */
  public static void injectMGeoLocationController(StartPeriodicLocationService instance, GeoLocationController geoLocationController) {
    instance.geoLocationController = geoLocationController;
  }
}
