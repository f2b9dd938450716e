/*
 * Members injector for AdvProvidersInitCommand: it holds one provider per injected field. On
 * injectMembers it pulls a value from each provider and assigns it directly to the matching
 * package-private field. The static create and single-field inject methods let callers do the same
 * without keeping an injector instance.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class AdvProvidersInitCommand_MembersInjector implements MembersInjector<AdvProvidersInitCommand> {
  private final Provider<AdvertisingController> advertisingControllerProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public AdvProvidersInitCommand_MembersInjector(
      Provider<AdvertisingController> advertisingControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.advertisingControllerProvider = advertisingControllerProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  public static MembersInjector<AdvProvidersInitCommand> create(
      Provider<AdvertisingController> advertisingControllerProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new AdvProvidersInitCommand_MembersInjector(
        advertisingControllerProvider, appSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(AdvProvidersInitCommand instance) {
    // Each call invokes get on both providers, so whether the command receives shared or new
    // objects depends on each provider; the controller is assigned before the settings gateway.
    injectMAdvertisingController(instance, advertisingControllerProvider.get());
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
  }

  public static void injectMAdvertisingController(
      AdvProvidersInitCommand instance, AdvertisingController advertisingController) {
    // A direct field write works only because the target field is package-private and this class
    // is in the same package.
    instance.advertisingController = advertisingController;
  }

  public static void injectMAppSettingsGateway(
      AdvProvidersInitCommand instance, IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }
}
