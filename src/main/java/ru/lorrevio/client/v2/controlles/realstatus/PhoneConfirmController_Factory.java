/*
 * Builds PhoneConfirmController instances for Dagger: the factory keeps a provider of the network
 * calls manager and asks it for a manager on every get. The static newPhoneConfirmController skips
 * the provider and builds a controller from a manager already in hand.
 */
package ru.lorrevio.client.v2.controlles.realstatus;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class PhoneConfirmController_Factory implements Factory<PhoneConfirmController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  public PhoneConfirmController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
  }

  @Override
  public PhoneConfirmController get() {
    // A new controller on each call; whether the controllers share one manager depends on what the
    // provider returns.
    return new PhoneConfirmController(networkCallsManagerProvider.get());
  }

  public static PhoneConfirmController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    return new PhoneConfirmController_Factory(networkCallsManagerProvider);
  }

  public static PhoneConfirmController newPhoneConfirmController(
      MambaNetworkCallsManager networkCallsManager) {
    return new PhoneConfirmController(networkCallsManager);
  }
}
