/*
 * Dagger factory for ProfileEditController; it wraps a provider of the network calls manager and
 * calls the package-private constructor from the same package.
 */
package ru.lorrevio.client.v2.controlles.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class ProfileEditController_Factory implements Factory<ProfileEditController> {
  private final Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider;

  public ProfileEditController_Factory(
      Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider) {  
    this.mambaNetworkCallsManagerProvider = mambaNetworkCallsManagerProvider;
  }

  @Override
  public ProfileEditController get() {  
    // Each get builds a new controller with the manager the provider returns at that moment.
    return new ProfileEditController(mambaNetworkCallsManagerProvider.get());
  }

  public static ProfileEditController_Factory create(
      Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider) {  
    return new ProfileEditController_Factory(mambaNetworkCallsManagerProvider);
  }

  public static ProfileEditController newProfileEditController(MambaNetworkCallsManager mambaNetworkCallsManager) {  
    // Builds the controller straight from a ready manager, skipping the provider.
    return new ProfileEditController(mambaNetworkCallsManager);
  }
}
