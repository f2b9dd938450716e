/*
 * Dagger factory for ChatController. get() builds a new controller from the manager the provider
 * supplies at that moment. create wraps a provider in a factory, and newChatController builds a
 * controller directly from a given manager. Being in the same package gives it access to the
 * package-private constructor.
 */
package ru.lorrevio.client.v2.controlles.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ChatController_Factory implements Factory<ChatController> {
  private final Provider<MambaNetworkCallsManager> networkManagerProvider;

  public ChatController_Factory(Provider<MambaNetworkCallsManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ChatController get() {
    return new ChatController(networkManagerProvider.get());
  }

  public static ChatController_Factory create(Provider<MambaNetworkCallsManager> networkManagerProvider) {
    return new ChatController_Factory(networkManagerProvider);
  }

  public static ChatController newChatController(MambaNetworkCallsManager networkManager) {
    return new ChatController(networkManager);
  }
}
