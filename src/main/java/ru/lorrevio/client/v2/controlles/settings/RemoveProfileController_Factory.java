/*
 * Dagger factory that builds RemoveProfileController from a provider of the network calls manager.
 * get asks the provider for a manager on each call and passes it to the constructor, so every call
 * returns a new controller. The static methods offer the same construction without a factory
 * instance.
 */
package ru.lorrevio.client.v2.controlles.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class RemoveProfileController_Factory implements Factory<RemoveProfileController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public RemoveProfileController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public RemoveProfileController get() {
    return new RemoveProfileController(managerProvider.get());
  }

  public static RemoveProfileController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider) {
    return new RemoveProfileController_Factory(managerProvider);
  }

  public static RemoveProfileController newRemoveProfileController(
      MambaNetworkCallsManager manager) {
    return new RemoveProfileController(manager);
  }
}
