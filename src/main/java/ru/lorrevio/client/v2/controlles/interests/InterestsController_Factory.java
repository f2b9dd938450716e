/*
 * Dagger factory for InterestsController. It holds one provider per constructor argument and asks
 * each provider for a value on every get, so whether those values are shared is up to the
 * providers. create wraps the given providers in a new factory, and newInterestsController builds
 * the controller straight from ready values.
 */
package ru.lorrevio.client.v2.controlles.interests;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class InterestsController_Factory implements Factory<InterestsController> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  public InterestsController_Factory(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.networkCallsManagerProvider = networkCallsManagerProvider;
  }

  @Override
  public InterestsController get() {
    // Argument order matches the constructor: account gateway, session settings gateway, network
    // calls manager. Each call builds a new controller.
    return new InterestsController(accountGatewayProvider.get(), sessionSettingsGatewayProvider.get(), networkCallsManagerProvider.get());
  }

  public static InterestsController_Factory create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    return new InterestsController_Factory(accountGatewayProvider, sessionSettingsGatewayProvider, networkCallsManagerProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold all three values.
   */
  public static InterestsController newInterestsController(IAccountGateway accountGateway, ISessionSettingsGateway sessionSettingsGateway, MambaNetworkCallsManager networkCallsManager) {
    return new InterestsController(accountGateway, sessionSettingsGateway, networkCallsManager);
  }
}
