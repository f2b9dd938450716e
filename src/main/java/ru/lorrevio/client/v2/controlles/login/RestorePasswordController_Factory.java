/*
 * Builds RestorePasswordController instances from a single Provider of MambaNetworkCallsManager.
 * get resolves that provider and passes the manager to the constructor, while
 * newRestorePasswordController takes an already resolved manager.
 */
package ru.lorrevio.client.v2.controlles.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class RestorePasswordController_Factory implements Factory<RestorePasswordController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  public RestorePasswordController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
  }

  @Override
  public RestorePasswordController get() {
    // The provider is queried on every call, so each get builds a new controller.
    return new RestorePasswordController(networkCallsManagerProvider.get());
  }

  public static RestorePasswordController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    return new RestorePasswordController_Factory(networkCallsManagerProvider);
  }

  public static RestorePasswordController newRestorePasswordController(
      MambaNetworkCallsManager networkCallsManager) {
    return new RestorePasswordController(networkCallsManager);
  }
}
