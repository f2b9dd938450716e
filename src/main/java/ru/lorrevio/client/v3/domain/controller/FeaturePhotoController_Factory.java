/*
 * Dagger factory that builds a new FeaturePhotoController on each get call from a
 * MambaNetworkCallsManager and an IAccountGateway, both pulled from the two providers it holds.
 */
package ru.lorrevio.client.v3.domain.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class FeaturePhotoController_Factory implements Factory<FeaturePhotoController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public FeaturePhotoController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  @Override
  public FeaturePhotoController get() {
    // The providers are asked in constructor argument order, network manager first. Any scoping or
    // caching comes from those providers, since this factory keeps no instance between calls.
    return new FeaturePhotoController(networkCallsManagerProvider.get(), accountGatewayProvider.get());
  }

  /**
   * Only wraps the constructor; both providers are stored as given, with no null checks.
   */
  public static FeaturePhotoController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new FeaturePhotoController_Factory(networkCallsManagerProvider, accountGatewayProvider);
  }
}
