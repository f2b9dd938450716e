/*
 * Dagger factory for ConversationController that takes a provider of the calls manager and
 * resolves it each time a controller is requested.
 */
package ru.lorrevio.client.v2.controlles.support.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ConversationController_Factory implements Factory<ConversationController> {
  private final Provider<MambaNetworkCallsManager> callsManagerProvider;

  public ConversationController_Factory(Provider<MambaNetworkCallsManager> callsManagerProvider) {  
    this.callsManagerProvider = callsManagerProvider;
  }

  @Override
  public ConversationController get() {
    // Builds a fresh controller on each get call, pulling the calls manager from the provider at
    // that moment.
    return new ConversationController(callsManagerProvider.get());
  }

  public static ConversationController_Factory create(Provider<MambaNetworkCallsManager> callsManagerProvider) {
    return new ConversationController_Factory(callsManagerProvider);
  }

  /** Proxies to {@link ConversationController#ConversationController(MambaNetworkCallsManager)} */
  public static ConversationController newConversationController(MambaNetworkCallsManager callsManager) {
    // Lets code outside this package build the controller, whose constructor has package access.
    return new ConversationController(callsManager);
  }
}
