/*
 * Injects the three fields of a DefaultLocationWorker. The two fields it shares with
 * AbstractLocationWorker go through that class's static setters as DoubleCheck Lazy handles. The
 * LocationManager is fetched eagerly from its provider and assigned directly. The constructor and
 * create only store the providers, and nothing is fetched until injectMembers runs.
 */
package ru.lorrevio.client.service.location;

import android.location.LocationManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class DefaultLocationWorker_MembersInjector implements MembersInjector<DefaultLocationWorker> {
  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public DefaultLocationWorker_MembersInjector(
      Provider<ProfileController> profileControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.profileControllerProvider = profileControllerProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<DefaultLocationWorker> create(
      Provider<ProfileController> profileControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new DefaultLocationWorker_MembersInjector(profileControllerProvider, appSettingsGatewayProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(DefaultLocationWorker instance) {
    // Inherited fields are written through the parent's setters, so both injectors keep one way of
    // setting them; the profile controller and the settings gateway are not created until first
    // use.
    AbstractLocationWorker_MembersInjector.injectProfileController(instance, DoubleCheck.lazy(profileControllerProvider));
    AbstractLocationWorker_MembersInjector.injectAppSettingsGateway(instance, DoubleCheck.lazy(appSettingsGatewayProvider));
    // Unlike the two fields above, the location manager is resolved right away, once per worker.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectLocationManager(DefaultLocationWorker instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
