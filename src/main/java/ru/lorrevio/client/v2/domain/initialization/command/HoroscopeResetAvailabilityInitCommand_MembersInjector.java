/*
 * Dagger members injector for the horoscope reset command. It holds a single provider for the
 * session settings gateway and assigns its value to the command's field on each injectMembers
 * call.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class HoroscopeResetAvailabilityInitCommand_MembersInjector implements MembersInjector<HoroscopeResetAvailabilityInitCommand> {
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public HoroscopeResetAvailabilityInitCommand_MembersInjector(Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  public static MembersInjector<HoroscopeResetAvailabilityInitCommand> create(Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
      return new HoroscopeResetAvailabilityInitCommand_MembersInjector(sessionSettingsGatewayProvider);
  }

  /**
   * Calls get() on the provider once for each command instance passed in.
   */
  @Override
  public void injectMembers(HoroscopeResetAvailabilityInitCommand instance) {
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  /**
   * Writes straight to the package-private field. The method name does not match the field, but
   * the assignment targets sessionSettingsGateway.
   */
  public static void injectMSessionSettingsGateway(HoroscopeResetAvailabilityInitCommand instance, ISessionSettingsGateway sessionSettingsGateway) {
    instance.sessionSettingsGateway = sessionSettingsGateway;
  }
}
