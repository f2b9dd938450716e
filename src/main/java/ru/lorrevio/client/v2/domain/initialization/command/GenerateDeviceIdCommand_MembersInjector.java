/*
 * Dagger members injector for GenerateDeviceIdCommand. It stores a provider for the app settings
 * gateway and one for the device id provider. Each injectMembers call takes one value from each
 * provider and assigns it to the matching field of the given command.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;

/**
 * The field deviceIdProviderProvider is a provider that supplies the DeviceIdProvider dependency.
 */
public final class GenerateDeviceIdCommand_MembersInjector implements MembersInjector<GenerateDeviceIdCommand> {
  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  public GenerateDeviceIdCommand_MembersInjector(Provider<IAppSettingsGateway> appSettingsGatewayProvider, Provider<DeviceIdProvider> deviceIdProviderProvider) {
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
  }

  public static MembersInjector<GenerateDeviceIdCommand> create(Provider<IAppSettingsGateway> appSettingsGatewayProvider, Provider<DeviceIdProvider> deviceIdProviderProvider) {
      return new GenerateDeviceIdCommand_MembersInjector(appSettingsGatewayProvider, deviceIdProviderProvider);
  }

  /**
   * The app settings gateway is set before the device id provider. Both are taken fresh from their
   * providers on every call.
   */
  @Override
  public void injectMembers(GenerateDeviceIdCommand instance) {
    injectAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    injectDeviceIdProvider(instance, deviceIdProviderProvider.get());
  }

  /**
   * Direct field assignment that depends on the command's fields being reachable from this
   * package.
   */
  public static void injectAppSettingsGateway(GenerateDeviceIdCommand instance, IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }

  public static void injectDeviceIdProvider(GenerateDeviceIdCommand instance, DeviceIdProvider deviceIdProvider) {
    instance.deviceIdProvider = deviceIdProvider;
  }
}
