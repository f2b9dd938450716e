/*
 * Dagger factory that returns a fresh ProfileController on each get call, built from whatever the
 * held MambaNetworkCallsManager provider yields at that moment.
 */
package ru.lorrevio.client.v3.domain.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ProfileController_Factory implements Factory<ProfileController> {
  private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

  public ProfileController_Factory(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    this.networkCallsManagerProvider = networkCallsManagerProvider;
  }

  @Override
  public ProfileController get() {
    // Nothing is cached, so each call asks the provider again.
    return new ProfileController(networkCallsManagerProvider.get());
  }

  public static ProfileController_Factory create(
      Provider<MambaNetworkCallsManager> networkCallsManagerProvider) {
    return new ProfileController_Factory(networkCallsManagerProvider);
  }
}
