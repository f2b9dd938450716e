/*
 * Supplies StreamCometController instances for dependency injection. get() asks the stored
 * provider for a network calls manager on every call, while the static helper takes a manager
 * directly.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class StreamCometController_Factory implements Factory<StreamCometController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public StreamCometController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public StreamCometController get() {
    // Each call to get() constructs a new controller from a freshly provided manager.
    return new StreamCometController(managerProvider.get());
  }

  public static StreamCometController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {
    return new StreamCometController_Factory(managerProvider);
  }

  /**
   * This bypasses the provider; the caller supplies the manager itself.
   */
  public static StreamCometController newStreamCometController(MambaNetworkCallsManager manager) {
    return new StreamCometController(manager);
  }
}
