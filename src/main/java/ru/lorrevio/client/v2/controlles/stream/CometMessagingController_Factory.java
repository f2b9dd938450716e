/*
 * Provides CometMessagingController instances for dependency injection: get() builds a new
 * controller from the provider's current MambaNetworkCallsManager, and create() only wraps the
 * provider.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class CometMessagingController_Factory implements Factory<CometMessagingController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  public CometMessagingController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
  }

  @Override
  public CometMessagingController get() {
    // A new controller on every call; any sharing comes from the component that uses this factory.
    return new CometMessagingController(networkCallsManagerProvider.get());
  }

  public static CometMessagingController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    return new CometMessagingController_Factory(networkCallsManagerProvider);
  }

  /**
   * Builds a controller straight from a given network manager without a provider; this works from
   * here because the class shares the controller's package and the constructor is package-private.
   */
  public static CometMessagingController newCometMessagingController(
      MambaNetworkCallsManager networkCallsManager) {
    return new CometMessagingController(networkCallsManager);
  }
}
