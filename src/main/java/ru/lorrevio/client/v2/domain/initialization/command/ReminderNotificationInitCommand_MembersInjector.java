/*
 * Dagger members injector for ReminderNotificationInitCommand that writes a single field,
 * sessionSettingsGateway. injectMembers asks the held provider for a gateway on each call and
 * passes it to the static setter. The setter assigns the field directly, so that field must stay
 * visible to this package for injection to compile.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class ReminderNotificationInitCommand_MembersInjector
implements MembersInjector<ReminderNotificationInitCommand> {
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public ReminderNotificationInitCommand_MembersInjector(Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;  }

  public static MembersInjector<ReminderNotificationInitCommand> create(Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new ReminderNotificationInitCommand_MembersInjector(sessionSettingsGatewayProvider);}

  @Override
  public void injectMembers(ReminderNotificationInitCommand instance) {
    // The provider is queried on every call; whether the same gateway instance comes back depends
    // on how the provider is bound.
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());  }

  public static void injectMSessionSettingsGateway(ReminderNotificationInitCommand instance, ISessionSettingsGateway mSessionSettingsGateway) {
    instance.sessionSettingsGateway = mSessionSettingsGateway;
  }
}
