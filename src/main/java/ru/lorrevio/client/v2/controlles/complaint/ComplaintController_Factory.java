/*
 * Dagger Factory for ComplaintController. It keeps a Provider of the network manager, and each
 * get() asks that provider for a manager and builds a new controller through the static helper.
 */
package ru.lorrevio.client.v2.controlles.complaint;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ComplaintController_Factory implements Factory<ComplaintController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public ComplaintController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ComplaintController get() {
    // A manager is fetched from the provider on every call, so each call yields a separate
    // controller instance.
    return newComplaintController(managerProvider.get());
  }

  public static ComplaintController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider) {
    return new ComplaintController_Factory(managerProvider);
  }

  public static ComplaintController newComplaintController(MambaNetworkCallsManager manager) {
    return new ComplaintController(manager);
  }
}
