/*
 * Supplies PhotolineController instances for Dagger by holding one provider for each constructor
 * dependency. Each get() takes a value from both providers and calls the controller's constructor.
 * create builds the factory from the two providers, and newPhotolineController builds a controller
 * directly from ready values.
 */
package ru.lorrevio.client.v2.controlles.photoline;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class PhotolineController_Factory implements Factory<PhotolineController> {
  private final Provider<MambaNetworkCallsManager> managerProvider;

  private final Provider<IAccountGateway> gatewayProvider;

  public PhotolineController_Factory(Provider<MambaNetworkCallsManager> managerProvider,
      Provider<IAccountGateway> gatewayProvider) {
    this.managerProvider = managerProvider;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public PhotolineController get() {
    // No instance is kept here, so each call constructs a new controller.
    return new PhotolineController(managerProvider.get(), gatewayProvider.get());
  }

  public static PhotolineController_Factory create(Provider<MambaNetworkCallsManager> managerProvider, Provider<IAccountGateway> gatewayProvider) {
    return new PhotolineController_Factory(managerProvider, gatewayProvider);
  }

  /** Proxies {@link PhotolineController#PhotolineController(MambaNetworkCallsManager, IAccountGateway)} */
  public static PhotolineController newPhotolineController(MambaNetworkCallsManager networkCallsManager, IAccountGateway accountGateway) {
    return new PhotolineController(networkCallsManager, accountGateway);
  }
}
