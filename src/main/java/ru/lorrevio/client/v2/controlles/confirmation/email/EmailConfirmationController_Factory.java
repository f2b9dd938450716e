/*
 * Dagger Factory for EmailConfirmationController, following the same pattern. create wraps a
 * network-manager Provider, and get() pulls a manager from it on each call.
 * newEmailConfirmationController builds the controller directly from a manager that is already at
 * hand.
 */
package ru.lorrevio.client.v2.controlles.confirmation.email;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class EmailConfirmationController_Factory implements Factory<EmailConfirmationController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  public EmailConfirmationController_Factory(Provider<MambaNetworkCallsManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public EmailConfirmationController get() {
    return newEmailConfirmationController(managerProvider.get());
  }

  public static EmailConfirmationController_Factory create(
      Provider<MambaNetworkCallsManager> managerProvider) {
    return new EmailConfirmationController_Factory(managerProvider);
  }

  public static EmailConfirmationController newEmailConfirmationController(
      MambaNetworkCallsManager manager) {
    return new EmailConfirmationController(manager);
  }
}
