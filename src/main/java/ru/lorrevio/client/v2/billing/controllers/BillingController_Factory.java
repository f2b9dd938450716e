/*
 * Dagger factory for BillingController. Each get() asks all four providers for a value and passes
 * them to the constructor in a fixed order: calls manager, account gateway, session settings
 * gateway, network manager. create wraps providers, while newBillingController builds from ready
 * instances.
 */
package ru.lorrevio.client.v2.billing.controllers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.MambaNetworkManager;

/**
 * It lives in the same package because the BillingController constructor is package-private.
 */
public final class BillingController_Factory implements Factory<BillingController> {
  private final Provider<MambaNetworkCallsManager> callsManagerProvider;
  private final Provider<IAccountGateway> accountGatewayProvider;
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;
  private final Provider<MambaNetworkManager> networkManagerProvider;

  public BillingController_Factory(
      Provider<MambaNetworkCallsManager> callsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<MambaNetworkManager> networkManagerProvider) {
    this.callsManagerProvider = callsManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public BillingController get() {
    return new BillingController(
        callsManagerProvider.get(),
        accountGatewayProvider.get(),
        sessionSettingsGatewayProvider.get(),
        networkManagerProvider.get());
  }

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public static BillingController_Factory create(
      Provider<MambaNetworkCallsManager> callsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<MambaNetworkManager> networkManagerProvider) {
    return new BillingController_Factory(
        callsManagerProvider,
        accountGatewayProvider,
        sessionSettingsGatewayProvider,
        networkManagerProvider);
  }

  /**
   * Builds a controller without providers, passing the instances straight to the constructor.
   */
  public static BillingController newBillingController(
      MambaNetworkCallsManager callsManager,
      IAccountGateway accountGateway,
      ISessionSettingsGateway sessionSettingsGateway,
      MambaNetworkManager networkManager) {
    return new BillingController(callsManager, accountGateway, sessionSettingsGateway, networkManager);
  }
}
