/*
 * Members injector for BranchIoInitCommand: it keeps a provider for the session settings gateway.
 * On injectMembers it writes a value from that provider into the command's package-private field.
 * The static create and inject methods expose the same steps for callers without an instance.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class BranchIoInitCommand_MembersInjector implements MembersInjector<BranchIoInitCommand> {
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public BranchIoInitCommand_MembersInjector(Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  public static MembersInjector<BranchIoInitCommand> create(Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new BranchIoInitCommand_MembersInjector(sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(BranchIoInitCommand instance) {
    // Takes a value from the provider on each call and assigns it with no null check.
    injectMSessionsSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  public static void injectMSessionsSettingsGateway(BranchIoInitCommand instance, ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}
