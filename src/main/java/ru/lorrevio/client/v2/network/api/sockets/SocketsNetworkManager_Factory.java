/*
 * Dagger factory that keeps one shared instance returned by create(); each get() call builds a new
 * SocketsNetworkManager with no arguments.
 */
package ru.lorrevio.client.v2.network.api.sockets;

import dagger.internal.Factory;

public final class SocketsNetworkManager_Factory implements Factory<SocketsNetworkManager> {
  private static final SocketsNetworkManager_Factory INSTANCE = new SocketsNetworkManager_Factory();

  @Override
  public SocketsNetworkManager get() {
    return new SocketsNetworkManager();
  }

  public static SocketsNetworkManager_Factory create() {
    return INSTANCE;
  }
}
