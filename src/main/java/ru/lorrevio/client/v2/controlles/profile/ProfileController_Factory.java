/*
 * Dagger factory that builds ProfileController from a provider of the network calls manager, with
 * a static create and a direct constructor helper.
 */
package ru.lorrevio.client.v2.controlles.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ProfileController_Factory implements Factory<ProfileController> {
  private final Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider;

  public ProfileController_Factory(
      Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider) {  
    this.mambaNetworkCallsManagerProvider = mambaNetworkCallsManagerProvider;
  }

  @Override
  public ProfileController get() {  
    // A new controller is built on each call, from whatever manager the provider returns.
    return new ProfileController(mambaNetworkCallsManagerProvider.get());
  }

  public static ProfileController_Factory create(
      Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider) {  
    return new ProfileController_Factory(mambaNetworkCallsManagerProvider);
  }

  public static ProfileController newProfileController(MambaNetworkCallsManager mambaNetworkCallsManager) {  
    // Direct construction from a ready manager, with no provider involved.
    return new ProfileController(mambaNetworkCallsManager);
  }
}
