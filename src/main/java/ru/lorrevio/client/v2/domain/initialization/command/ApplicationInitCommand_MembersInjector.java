/*
 * Members injector for ApplicationInitCommand with a single provider: injectMembers takes one
 * value from it and writes it into the package-private appSettingsGateway field. The static create
 * and inject methods offer the same steps without an instance.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class ApplicationInitCommand_MembersInjector implements MembersInjector<ApplicationInitCommand> {
  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public ApplicationInitCommand_MembersInjector(Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  public static MembersInjector<ApplicationInitCommand> create(Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new ApplicationInitCommand_MembersInjector(appSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(ApplicationInitCommand instance) {
    // Takes a value from the provider on each injectMembers call.
    injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
  }

  public static void injectMAppSettingsGateway(ApplicationInitCommand instance, IAppSettingsGateway appSettingsGateway) {
    instance.appSettingsGateway = appSettingsGateway;
  }
}
