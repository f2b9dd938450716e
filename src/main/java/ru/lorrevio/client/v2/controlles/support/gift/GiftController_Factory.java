/*
 * Dagger factory for GiftController that depends on a provider of the network manager, not on the
 * calls manager that the other controllers use.
 */
package ru.lorrevio.client.v2.controlles.support.gift;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class GiftController_Factory implements Factory<GiftController> {
  private final Provider<MambaNetworkManager> networkManagerProvider;

  public GiftController_Factory(Provider<MambaNetworkManager> networkManagerProvider) {  
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public GiftController get() {
    // Resolves the provider and builds a new controller on each call; nothing is cached here.
    return new GiftController(networkManagerProvider.get());
  }

  public static GiftController_Factory create(Provider<MambaNetworkManager> networkManagerProvider) {
    return new GiftController_Factory(networkManagerProvider);
  }

  /** Proxies to {@link GiftController#GiftController(MambaNetworkManager)} */
  public static GiftController newGiftController(MambaNetworkManager networkManager) {
    // Public proxy to the package-private constructor, for callers outside this package.
    return new GiftController(networkManager);
  }
}
