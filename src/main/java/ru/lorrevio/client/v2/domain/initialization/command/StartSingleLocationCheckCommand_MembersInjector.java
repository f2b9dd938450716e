/*
 * Dagger members injector that fills two fields of a StartSingleLocationCheckCommand, a
 * GeoLocationController and an IAppSettingsGateway, each from its own provider. injectMembers
 * queries both providers on every call and hands each value to its static setter, which assigns
 * the matching package-visible field. Nothing is shared between calls beyond the two providers
 * given at construction.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class StartSingleLocationCheckCommand_MembersInjector
implements MembersInjector<StartSingleLocationCheckCommand> {
  private final Provider<GeoLocationController> geoLocationControllerProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public StartSingleLocationCheckCommand_MembersInjector(Provider<GeoLocationController> geoLocationControllerProvider, Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.geoLocationControllerProvider = geoLocationControllerProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;  }

  public static MembersInjector<StartSingleLocationCheckCommand> create(Provider<GeoLocationController> geoLocationControllerProvider, Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new StartSingleLocationCheckCommand_MembersInjector(geoLocationControllerProvider, appSettingsGatewayProvider);}

  /**
   * Both fields are set on every call, so injecting an instance a second time replaces both
   * references with whatever the providers return then.
   */
  @Override
  public void injectMembers(StartSingleLocationCheckCommand instance) {
    // The controller is requested and assigned before the settings gateway; if the controller
    // provider throws, the gateway field is left unset.
    injectGeoLocationController(instance, geoLocationControllerProvider.get());
    injectAppSettingsGateway(instance, appSettingsGatewayProvider.get());  }

  public static void injectGeoLocationController(StartSingleLocationCheckCommand instance, GeoLocationController geoLocationController) {
    instance.geoLocationController = geoLocationController;
  }

  public static void injectAppSettingsGateway(StartSingleLocationCheckCommand instance, IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }
}
