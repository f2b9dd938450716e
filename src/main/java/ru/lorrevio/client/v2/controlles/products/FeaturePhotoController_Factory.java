/*
 * A dagger.internal.Factory for FeaturePhotoController: it holds providers for the network calls
 * manager and the account gateway, and each get() builds a fresh controller from their current
 * values without caching one.
 */
package ru.lorrevio.client.v2.controlles.products;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class FeaturePhotoController_Factory implements Factory<FeaturePhotoController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  private final Provider<IAccountGateway> gatewayProvider;

  public FeaturePhotoController_Factory(
      Provider<MambaNetworkCallsManager> managerProvider,
      Provider<IAccountGateway> gatewayProvider) {
    this.managerProvider = managerProvider;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public FeaturePhotoController get() {
    // Both providers are read on every call, so two calls give two separate controllers.
    return new FeaturePhotoController(managerProvider.get(), gatewayProvider.get());
  }

  public static FeaturePhotoController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider,
      Provider<IAccountGateway> gatewayProvider) {
    return new FeaturePhotoController_Factory(managerProvider, gatewayProvider);
  }

  /** Proxies {@link FeaturePhotoController#FeaturePhotoController(MambaNetworkCallsManager, IAccountGateway)}. */
  public static FeaturePhotoController newFeaturePhotoController(
      MambaNetworkCallsManager networkCallsManager,
      IAccountGateway accountGateway) {
    return new FeaturePhotoController(networkCallsManager, accountGateway);
  }
}
