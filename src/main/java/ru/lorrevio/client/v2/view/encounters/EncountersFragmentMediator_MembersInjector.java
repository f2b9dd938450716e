/*
 * Fills the six dependency fields of an EncountersFragmentMediator from Dagger providers. The
 * constructor, or the create factory, stores one provider per dependency. Each injectMembers call
 * then calls every provider's get once and hands the result to the matching static inject method,
 * which writes the field directly. Whether get returns a shared or a new instance depends on how
 * each binding is scoped. The static methods can also be called alone to set one field.
 */
package ru.lorrevio.client.v2.view.encounters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class EncountersFragmentMediator_MembersInjector
        implements MembersInjector<EncountersFragmentMediator> {
    /**
     * One provider per injected field, kept for the injector's lifetime and read again on every
     * injectMembers call.
     */
    private final Provider<EncountersController> encountersControllerProvider;
    private final Provider<AdvertisingController> advertisingControllerProvider;
    private final Provider<IAccountGateway> accountGatewayProvider;
    private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;
    private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;
    private final Provider<GeoLocationController> geoLocationControllerProvider;

  public EncountersFragmentMediator_MembersInjector(
          Provider<EncountersController> encountersControllerProvider,
          Provider<AdvertisingController> advertisingControllerProvider,
          Provider<IAccountGateway> accountGatewayProvider,
          Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
          Provider<IAppSettingsGateway> appSettingsGatewayProvider,
          Provider<GeoLocationController> geoLocationControllerProvider) {
      this.encountersControllerProvider = encountersControllerProvider;
      this.advertisingControllerProvider = advertisingControllerProvider;
      this.accountGatewayProvider = accountGatewayProvider;
      this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
      this.appSettingsGatewayProvider = appSettingsGatewayProvider;
      this.geoLocationControllerProvider = geoLocationControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the parameters in the same order.
   */
  public static MembersInjector<EncountersFragmentMediator> create(
          Provider<EncountersController> encountersControllerProvider,
          Provider<AdvertisingController> advertisingControllerProvider,
          Provider<IAccountGateway> accountGatewayProvider,
          Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
          Provider<IAppSettingsGateway> appSettingsGatewayProvider,
          Provider<GeoLocationController> geoLocationControllerProvider) {
    return new EncountersFragmentMediator_MembersInjector(
            encountersControllerProvider,
            advertisingControllerProvider,
            accountGatewayProvider,
            sessionSettingsGatewayProvider,
            appSettingsGatewayProvider,
            geoLocationControllerProvider);
  }

  /**
   * Fields are filled in a fixed order: encounters controller, advertising, account, session
   * settings, app settings, geolocation. Each call fetches fresh values from the providers, so
   * injecting the same mediator twice overwrites all six fields.
   */
  @Override
  public void injectMembers(EncountersFragmentMediator instance) {
    injectMEncountersController(instance, encountersControllerProvider.get());
    injectMAdvertisingController(instance, advertisingControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    injectMGeoLocationController(instance, geoLocationControllerProvider.get());
  }

  /**
   * Assigns the field directly, so each of the mediator's injected fields must be visible from
   * this package, not private.
   */
  public static void injectMEncountersController(
          EncountersFragmentMediator instance,
          EncountersController encountersController) {
    instance.encountersController = encountersController;
  }

  public static void injectMAdvertisingController(
          EncountersFragmentMediator instance,
          AdvertisingController advertisingController) {
    instance.advertisingController = advertisingController;
  }

  public static void injectMAccountGateway(
          EncountersFragmentMediator instance,
          IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMSessionSettingsGateway(
          EncountersFragmentMediator instance,
          ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }

  public static void injectMAppSettingsGateway(
          EncountersFragmentMediator instance,
          IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }

  public static void injectMGeoLocationController(
          EncountersFragmentMediator instance,
          GeoLocationController geoLocationController) {
    instance.geoLocationController = geoLocationController;
  }
}
