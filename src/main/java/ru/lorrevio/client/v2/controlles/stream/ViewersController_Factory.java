/*
 * Dagger factory that builds ViewersController from a provider of the calls manager.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ViewersController_Factory implements Factory<ViewersController> {
  private final Provider<MambaNetworkCallsManager> callsManagerProvider;

  public ViewersController_Factory(Provider<MambaNetworkCallsManager> callsManagerProvider) {  
    this.callsManagerProvider = callsManagerProvider;
  }

  @Override
  public ViewersController get() {
    // Pulls a calls manager from the provider and builds a new controller on every call; no
    // instance is cached here.
    return new ViewersController(callsManagerProvider.get());
  }

  public static ViewersController_Factory create(Provider<MambaNetworkCallsManager> callsManagerProvider) {
    return new ViewersController_Factory(callsManagerProvider);
  }

  /** Proxies to {@link ViewersController#ViewersController(MambaNetworkCallsManager)} */
  public static ViewersController newViewersController(MambaNetworkCallsManager callsManager) {
    // The constructor has package access, so this proxy is how code in other packages builds one.
    return new ViewersController(callsManager);
  }
}
