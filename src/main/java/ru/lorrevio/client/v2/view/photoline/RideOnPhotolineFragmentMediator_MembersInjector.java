/*
 * Fills the three @Inject fields of RideOnPhotolineFragmentMediator from Dagger providers.
 * injectMembers takes one value from each provider and assigns it through a static helper. Each
 * helper writes one package-private field directly, so this class only works from inside the
 * mediator's package.
 */
package ru.lorrevio.client.v2.view.photoline;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class RideOnPhotolineFragmentMediator_MembersInjector implements MembersInjector<RideOnPhotolineFragmentMediator> {
  private final Provider<PhotolineController> mControllerProvider;
  private final Provider<IAccountGateway> mAccountGatewayProvider;
  private final Provider<ISessionSettingsGateway> mSessionSettingsGatewayProvider;

  public RideOnPhotolineFragmentMediator_MembersInjector(Provider<PhotolineController> mControllerProvider, Provider<IAccountGateway> mAccountGatewayProvider, Provider<ISessionSettingsGateway> mSessionSettingsGatewayProvider) {  
    this.mControllerProvider = mControllerProvider;
    this.mAccountGatewayProvider = mAccountGatewayProvider;
    this.mSessionSettingsGatewayProvider = mSessionSettingsGatewayProvider;
  }

  public static MembersInjector<RideOnPhotolineFragmentMediator> create(Provider<PhotolineController> mControllerProvider, Provider<IAccountGateway> mAccountGatewayProvider, Provider<ISessionSettingsGateway> mSessionSettingsGatewayProvider) {  
      return new RideOnPhotolineFragmentMediator_MembersInjector(mControllerProvider, mAccountGatewayProvider, mSessionSettingsGatewayProvider);
  }

  /**
   * Calls get once per provider on every injection, so whether the mediator receives a shared or a
   * new instance depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(RideOnPhotolineFragmentMediator instance) {  
    injectMController(instance, mControllerProvider.get());
    injectMAccountGateway(instance, mAccountGatewayProvider.get());
    injectMSessionSettingsGateway(instance, mSessionSettingsGatewayProvider.get());
  }

  /**
   * Static so that a single field can be set without building an injector.
   */
  public static void injectMController(RideOnPhotolineFragmentMediator instance, PhotolineController photolineController) {  
    instance.photolineController = photolineController;
  }

  public static void injectMAccountGateway(RideOnPhotolineFragmentMediator instance, IAccountGateway accountGateway) {  
    instance.accountGateway = accountGateway;
  }

  public static void injectMSessionSettingsGateway(RideOnPhotolineFragmentMediator instance, ISessionSettingsGateway sessionSettings) {  
    instance.sessionSettings = sessionSettings;
  }
}
