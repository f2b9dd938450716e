/*
 * Builds VerificationController instances for Dagger from two providers, one for the network calls
 * manager and one for the account gateway. create wraps given providers in a factory, get draws
 * one value from each provider per call, and newVerificationController takes both dependencies
 * directly.
 */
package ru.lorrevio.client.v2.controlles.realstatus;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class VerificationController_Factory implements Factory<VerificationController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public VerificationController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  @Override
  public VerificationController get() {
    // Both providers are queried on every get, so each new controller receives whatever the
    // providers hand out at that moment, in the constructor's order: manager first, gateway
    // second.
    return new VerificationController(networkCallsManagerProvider.get(), accountGatewayProvider.get());
  }

  public static VerificationController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new VerificationController_Factory(networkCallsManagerProvider, accountGatewayProvider);
  }

  public static VerificationController newVerificationController(
      MambaNetworkCallsManager networkCallsManager, IAccountGateway accountGateway) {
    return new VerificationController(networkCallsManager, accountGateway);
  }
}
