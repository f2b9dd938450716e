/*
 * Fills the two @Inject fields of a PhotoSocialLoadFragmentMediator: the photo album controller
 * and the account gateway. create wraps two providers in an injector, and injectMembers takes one
 * value from each provider per call and passes it to the static setters, which write the
 * package-private fields directly.
 */
package ru.lorrevio.client.v2.view.photoalbum.social;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class PhotoSocialLoadFragmentMediator_MembersInjector implements MembersInjector<PhotoSocialLoadFragmentMediator> {
  private final Provider<PhotoAlbumController> controllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public PhotoSocialLoadFragmentMediator_MembersInjector(
      Provider<PhotoAlbumController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<PhotoSocialLoadFragmentMediator> create(
      Provider<PhotoAlbumController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new PhotoSocialLoadFragmentMediator_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(PhotoSocialLoadFragmentMediator instance) {
    // Each call asks the providers again, so whether two mediators share one controller depends on
    // how the providers are scoped, not on this class.
    injectMController(instance, controllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Static, so a caller can set one field without building an injector; the value is stored with
   * no null check.
   */
  public static void injectMController(PhotoSocialLoadFragmentMediator instance, PhotoAlbumController mController) {
    instance.mController = mController;
  }

  public static void injectMAccountGateway(PhotoSocialLoadFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.mAccountGateway = mAccountGateway;
  }
}
