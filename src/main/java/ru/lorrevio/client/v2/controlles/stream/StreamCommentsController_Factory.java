/*
 * Supplies StreamCommentsController instances for dependency injection. get() pulls a network
 * calls manager from the stored provider on each call, and the static helper accepts a manager
 * directly.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class StreamCommentsController_Factory implements Factory<StreamCommentsController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public StreamCommentsController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public StreamCommentsController get() {
    // Each call to get() builds a new controller rather than reusing one.
    return new StreamCommentsController(managerProvider.get());
  }

  public static StreamCommentsController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {
    return new StreamCommentsController_Factory(managerProvider);
  }

  /**
   * The provider is not used here; the given manager is passed straight to the constructor.
   */
  public static StreamCommentsController newStreamCommentsController(MambaNetworkCallsManager manager) {
    return new StreamCommentsController(manager);
  }
}
