/*
 * Builds VisitorsController instances for Dagger, handing each one the network calls manager taken
 * from the supplied provider.
 */
package ru.lorrevio.client.v2.controlles.visitors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class VisitorsController_Factory implements Factory<VisitorsController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public VisitorsController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {  
    this.managerProvider = managerProvider;
  }

  @Override
  public VisitorsController get() {  
    // The provider is asked for a manager on every call, so each get() returns a new controller.
    return new VisitorsController(managerProvider.get());
  }

  /**
   * Stores the provider without calling it; no controller is built until get() runs.
   */
  public static VisitorsController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {  
    return new VisitorsController_Factory(managerProvider);
  }

  /** Proxies {@link VisitorsController#VisitorsController(MambaNetworkCallsManager)}. */
  public static VisitorsController newVisitorsController(MambaNetworkCallsManager manager) {  
    // Uses the given manager directly and skips the provider.
    return new VisitorsController(manager);
  }
}
