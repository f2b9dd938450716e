/*
 * Supplies CometSocketsController instances for dependency injection: create() wraps a provider of
 * SocketsNetworkManager without calling it, and each get() asks that provider for a manager and
 * builds a controller around it.
 */
package ru.lorrevio.client.v2.controlles.sockets;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.api.sockets.SocketsNetworkManager;

public final class CometSocketsController_Factory implements Factory<CometSocketsController> {
  private final Provider<SocketsNetworkManager> socketsNetworkManagerProvider;

  public CometSocketsController_Factory(
      Provider<SocketsNetworkManager> socketsNetworkManagerProvider) {
    this.socketsNetworkManagerProvider = socketsNetworkManagerProvider;
  }

  @Override
  public CometSocketsController get() {
    // Nothing is cached here, so two get() calls give two separate controllers, each holding
    // whatever manager the provider returned at that moment.
    return new CometSocketsController(socketsNetworkManagerProvider.get());
  }

  public static CometSocketsController_Factory create(
      Provider<SocketsNetworkManager> socketsNetworkManagerProvider) {
    return new CometSocketsController_Factory(socketsNetworkManagerProvider);
  }
}
