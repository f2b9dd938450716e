/*
 * Dagger factory that builds AnalyticsController from three providers. get() asks each provider
 * for a value and calls the package-private constructor, giving a new controller on every call.
 * create wraps the providers in a factory, and newAnalyticsController builds a controller directly
 * from ready instances.
 */
package ru.lorrevio.client.v2.controlles.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class AnalyticsController_Factory implements Factory<AnalyticsController> {
  /**
   * Supplies the network calls manager passed as the controller's first constructor argument.
   */
  private final Provider<MambaNetworkCallsManager> managerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public AnalyticsController_Factory(
      Provider<MambaNetworkCallsManager> managerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    this.managerProvider = managerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  @Override
  public AnalyticsController get() {
    // Providers are read in constructor order: network manager, account gateway, app settings
    // gateway. Each call to get() queries all three again.
    return new AnalyticsController(
        managerProvider.get(), accountGatewayProvider.get(), appSettingsGatewayProvider.get());
  }

  public static AnalyticsController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {
    return new AnalyticsController_Factory(
        managerProvider, accountGatewayProvider, appSettingsGatewayProvider);
  }

  /**
   * Lets code outside the package reach the package-private constructor without going through
   * providers.
   */
  public static AnalyticsController newAnalyticsController(
      MambaNetworkCallsManager manager,
      IAccountGateway accountGateway,
      IAppSettingsGateway appSettingsGateway) {
    return new AnalyticsController(manager, accountGateway, appSettingsGateway);
  }
}
