/*
 * Dagger members injector for the launch-type command. It wraps a single provider of the app
 * settings gateway and assigns its value to the command's field on each injectMembers call.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class LaunchTypeDetectionInitCommand_MembersInjector implements MembersInjector<LaunchTypeDetectionInitCommand> {
  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public LaunchTypeDetectionInitCommand_MembersInjector(Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  public static MembersInjector<LaunchTypeDetectionInitCommand> create(Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
      return new LaunchTypeDetectionInitCommand_MembersInjector(appSettingsGatewayProvider);
  }

  /**
   * Calls get() on the provider once for each command instance, before the command executes.
   */
  @Override
  public void injectMembers(LaunchTypeDetectionInitCommand instance) {
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
  }

  /**
   * Depends on the field being package-private. The method name does not match the field, but the
   * assignment targets appSettingsGateway.
   */
  public static void injectMAppSettingsGateway(LaunchTypeDetectionInitCommand instance, IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }
}
