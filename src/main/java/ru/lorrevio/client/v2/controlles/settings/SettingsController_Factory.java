/*
 * Dagger factory for SettingsController. get pulls a manager from the provider and constructs a
 * new controller on each call, keeping no instance itself, so the @Singleton sharing comes from
 * the component that uses it. The static methods build the factory or a controller directly.
 */
package ru.lorrevio.client.v2.controlles.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class SettingsController_Factory implements Factory<SettingsController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public SettingsController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public SettingsController get() {
    return new SettingsController(managerProvider.get());
  }

  public static SettingsController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider) {
    return new SettingsController_Factory(managerProvider);
  }

  public static SettingsController newSettingsController(MambaNetworkCallsManager manager) {
    return new SettingsController(manager);
  }
}
