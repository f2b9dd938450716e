/*
 * Sets the three injected fields of a ChatLocationActivityMediator from providers kept by this
 * injector. On every call, injectMembers fetches a value from each provider and hands it to a
 * static setter that assigns one package-visible field. Nothing is cached between calls, so each
 * injection gets whatever the providers return at that moment.
 */
package ru.lorrevio.client.v2.view.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class ChatLocationActivityMediator_MembersInjector implements MembersInjector<ChatLocationActivityMediator> {
  /**
   * Final and set once in the constructor. Each provider is read once per injectMembers call.
   */
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  private final Provider<GeoLocationController> geoLocationControllerProvider;

  /**
   * Keeps the providers as given, with no null checks. A null provider fails only when
   * injectMembers calls get on it.
   */
  public ChatLocationActivityMediator_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider,
      Provider<GeoLocationController> geoLocationControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
    this.geoLocationControllerProvider = geoLocationControllerProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface. The arguments
   * go through unchanged.
   */
  public static MembersInjector<ChatLocationActivityMediator> create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider,
      Provider<GeoLocationController> geoLocationControllerProvider) {
    return new ChatLocationActivityMediator_MembersInjector(accountGatewayProvider, appSettingsGatewayProvider, geoLocationControllerProvider);
  }

  @Override
  public void injectMembers(ChatLocationActivityMediator instance) {
    // Each setter writes a separate field, so the order here changes nothing for the target. If a
    // get call throws, the fields assigned above it stay set.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    injectMGeoLocationController(instance, geoLocationControllerProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package. As a static method, it
   * can set this one field without injecting the others.
   */
  public static void injectMAccountGateway(
      ChatLocationActivityMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMAppSettingsGateway(
      ChatLocationActivityMediator instance, IAppSettingsGateway mAppSettingsGateway) {
    instance.appSettingsGateway = mAppSettingsGateway;
  }

  public static void injectMGeoLocationController(
      ChatLocationActivityMediator instance, GeoLocationController mGeoLocationController) {
    instance.geoLocationController = mGeoLocationController;
  }
}
