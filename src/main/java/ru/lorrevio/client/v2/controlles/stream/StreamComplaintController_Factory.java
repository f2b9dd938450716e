/*
 * Supplies StreamComplaintController instances for dependency injection. get() obtains a network
 * calls manager from the stored provider each time, and the static helper builds the controller
 * from a manager given directly.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class StreamComplaintController_Factory implements Factory<StreamComplaintController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public StreamComplaintController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public StreamComplaintController get() {
    // Each get() call constructs a separate controller with a newly provided manager.
    return new StreamComplaintController(managerProvider.get());
  }

  public static StreamComplaintController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {
    return new StreamComplaintController_Factory(managerProvider);
  }

  /**
   * No provider is involved; the caller-supplied manager goes straight into the constructor.
   */
  public static StreamComplaintController newStreamComplaintController(MambaNetworkCallsManager manager) {
    return new StreamComplaintController(manager);
  }
}
