/*
 * Dagger factory that builds ContactsController from a provider of the network manager.
 */
package ru.lorrevio.client.v2.controlles.contacts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ContactsController_Factory implements Factory<ContactsController> {
  /**
   * Resolved on each get(), not once at construction.
   */
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public ContactsController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ContactsController get() {
    // This class keeps no instance itself, so each call builds a new controller.
    return new ContactsController(managerProvider.get());
  }

  public static ContactsController_Factory create(Provider<MambaNetworkCallsManager> managerProvider) {
    return new ContactsController_Factory(managerProvider);
  }

  /** Proxies {@link ContactsController#ContactsController(MambaNetworkCallsManager)}. */
  public static ContactsController newContactsController(MambaNetworkCallsManager manager) {
    // Builds a controller directly from a manager, without any provider.
    return new ContactsController(manager);
  }
}
