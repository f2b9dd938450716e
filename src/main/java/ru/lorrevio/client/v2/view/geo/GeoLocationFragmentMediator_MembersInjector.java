/*
 * Dagger members injector for GeoLocationFragmentMediator: it keeps providers of the location
 * controller, the account gateway and the session settings gateway. Each injectMembers call takes
 * one value from each provider and writes it into the mediator's locationController,
 * accountGateway and sessionSettingsGateway fields, in that order.
 */
package ru.lorrevio.client.v2.view.geo;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class GeoLocationFragmentMediator_MembersInjector implements MembersInjector<GeoLocationFragmentMediator> {
  private final Provider<GeoLocationController> locationControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public GeoLocationFragmentMediator_MembersInjector(
      Provider<GeoLocationController> locationControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.locationControllerProvider = locationControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  public static MembersInjector<GeoLocationFragmentMediator> create(
      Provider<GeoLocationController> locationControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new GeoLocationFragmentMediator_MembersInjector(locationControllerProvider, accountGatewayProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(GeoLocationFragmentMediator instance) {
    // Each provider is asked once per injection, so a fresh or shared value depends on how each
    // provider is bound.
    injectMController(instance, locationControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMSessionsSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  /**
   * Each static setter writes one field directly, so a caller can fill it with a given value
   * without an injector instance.
   */
  public static void injectMController(GeoLocationFragmentMediator instance, GeoLocationController locationController) {
    instance.locationController = locationController;
  }

  public static void injectMAccountGateway(GeoLocationFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMSessionsSettingsGateway(GeoLocationFragmentMediator instance, ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}
