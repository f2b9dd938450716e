/*
 * Dagger factory for HoroscopeController. get() takes the network calls manager from its provider
 * and calls the package-private constructor, making a new controller each time. create wraps a
 * provider, and newHoroscopeController builds a controller from a ready manager.
 */
package ru.lorrevio.client.v2.controlles.astrostar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class HoroscopeController_Factory implements Factory<HoroscopeController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public HoroscopeController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public HoroscopeController get() {
    return new HoroscopeController(managerProvider.get());
  }

  public static HoroscopeController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider) {
    return new HoroscopeController_Factory(managerProvider);
  }

  public static HoroscopeController newHoroscopeController(MambaNetworkCallsManager manager) {
    return new HoroscopeController(manager);
  }
}
