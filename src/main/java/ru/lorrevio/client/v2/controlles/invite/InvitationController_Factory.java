/*
 * Dagger factory for InvitationController. get asks the provider for a network calls manager and
 * passes it to the package-private constructor, while create and newInvitationController give
 * static access to the factory and the constructor.
 */
package ru.lorrevio.client.v2.controlles.invite;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class InvitationController_Factory implements Factory<InvitationController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public InvitationController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public InvitationController get() {
    // Each call builds a new controller and asks the provider again; this factory does no caching
    // of its own.
    return new InvitationController(managerProvider.get());
  }

  public static InvitationController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {
    return new InvitationController_Factory(managerProvider);
  }

  /** Proxies {@link InvitationController#InvitationController(MambaNetworkCallsManager)}. */
  public static InvitationController newInvitationController(MambaNetworkCallsManager networkCallsManager) {
    return new InvitationController(networkCallsManager);
  }
}
