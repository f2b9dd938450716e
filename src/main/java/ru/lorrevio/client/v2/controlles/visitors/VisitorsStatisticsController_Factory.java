/*
 * Builds VisitorsStatisticsController instances for Dagger, giving each one the network calls
 * manager taken from the supplied provider.
 */
package ru.lorrevio.client.v2.controlles.visitors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class VisitorsStatisticsController_Factory implements Factory<VisitorsStatisticsController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public VisitorsStatisticsController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {  
    this.managerProvider = managerProvider;
  }

  @Override
  public VisitorsStatisticsController get() {  
    // The provider is asked for a manager on every call, so each get() returns a new statistics
    // controller.
    return new VisitorsStatisticsController(managerProvider.get());
  }

  public static VisitorsStatisticsController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {  
    // Stores the provider without calling it; no controller is built until get() runs.
    return new VisitorsStatisticsController_Factory(managerProvider);
  }

  /** Proxies {@link VisitorsStatisticsController#VisitorsStatisticsController(MambaNetworkCallsManager)}. */
  public static VisitorsStatisticsController newVisitorsStatisticsController(MambaNetworkCallsManager manager) {  
    // Builds a controller from an existing manager and skips the provider.
    return new VisitorsStatisticsController(manager);
  }
}
