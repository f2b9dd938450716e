/*
 * Dagger factory for MigrationController, built from a provider of the calls manager.
 */
package ru.lorrevio.client.v2.controlles.support.migration;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class MigrationController_Factory implements Factory<MigrationController> {
  private final Provider<MambaNetworkCallsManager> callsManagerProvider;

  public MigrationController_Factory(Provider<MambaNetworkCallsManager> callsManagerProvider) {  
    this.callsManagerProvider = callsManagerProvider;
  }

  @Override
  public MigrationController get() {
    // Each get call pulls a calls manager from the provider and returns a new controller; any
    // single-instance behaviour has to come from outside this class.
    return new MigrationController(callsManagerProvider.get());
  }

  public static MigrationController_Factory create(Provider<MambaNetworkCallsManager> callsManagerProvider) {
    return new MigrationController_Factory(callsManagerProvider);
  }

  /** Proxies to {@link MigrationController#MigrationController(MambaNetworkCallsManager)} */
  public static MigrationController newMigrationController(MambaNetworkCallsManager callsManager) {
    // Public proxy to the package-private constructor, for callers outside this package.
    return new MigrationController(callsManager);
  }
}
