/*
 * Dagger factory for SystemSettingsController, which takes two dependencies: the network calls
 * manager and a session settings gateway. get asks each provider for a value, manager first and
 * gateway second, and passes them to the constructor in that order, so every call builds a new
 * controller. The only static method here is create; there is no static method that builds the
 * controller directly.
 */
package ru.lorrevio.client.v2.controlles.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class SystemSettingsController_Factory implements Factory<SystemSettingsController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  /**
   * Held as a provider, so the gateway is fetched only when get runs.
   */
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public SystemSettingsController_Factory(Provider<MambaNetworkCallsManager> managerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.managerProvider = managerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  @Override
  public SystemSettingsController get() {
    return new SystemSettingsController(managerProvider.get(), sessionSettingsGatewayProvider.get());
  }

  public static SystemSettingsController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new SystemSettingsController_Factory(managerProvider, sessionSettingsGatewayProvider);
  }
}
