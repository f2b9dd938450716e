/*
 * Dagger factory for SearchSettingsController that draws a network manager from its provider each
 * time a controller is built.
 */
package ru.lorrevio.client.v2.controlles.search.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class SearchSettingsController_Factory implements Factory<SearchSettingsController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public SearchSettingsController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {  
    this.managerProvider = managerProvider;
  }

  @Override
  public SearchSettingsController get() {  
    // Every get() returns a new controller, so reusing a single instance depends on the
    // component's scoping.
    return new SearchSettingsController(managerProvider.get());
  }

  public static SearchSettingsController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {
    return new SearchSettingsController_Factory(managerProvider);
  }

  /**
   * Constructs a controller from an existing manager without going through a provider.
   */
  public static SearchSettingsController newSearchSettingsController(MambaNetworkCallsManager manager) {
    return new SearchSettingsController(manager);
  }
}
