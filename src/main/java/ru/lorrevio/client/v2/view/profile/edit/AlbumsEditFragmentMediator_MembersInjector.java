/*
 * Fills the two @Inject fields of an AlbumsEditFragmentMediator: the photo album controller and
 * the account gateway that the mediator uses to load albums and to tell whether a profile is one's
 * own. create wraps two providers, and injectMembers takes one value from each per call and passes
 * it to the static setters, which write the package-private fields directly.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class AlbumsEditFragmentMediator_MembersInjector implements MembersInjector<AlbumsEditFragmentMediator> {
  private final Provider<PhotoAlbumController> photoAlbumControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public AlbumsEditFragmentMediator_MembersInjector(
      Provider<PhotoAlbumController> photoAlbumControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.photoAlbumControllerProvider = photoAlbumControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<AlbumsEditFragmentMediator> create(
      Provider<PhotoAlbumController> photoAlbumControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new AlbumsEditFragmentMediator_MembersInjector(photoAlbumControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(AlbumsEditFragmentMediator instance) {
    // The controller is set first, then the gateway; each call asks the providers again instead of
    // reusing earlier values.
    injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Static, so a caller can set one field without building an injector; the value is stored with
   * no null check.
   */
  public static void injectMPhotoAlbumController(AlbumsEditFragmentMediator instance, PhotoAlbumController mPhotoAlbumController) {
    instance.mPhotoAlbumController = mPhotoAlbumController;
  }

  public static void injectMAccountGateway(AlbumsEditFragmentMediator instance, IAccountGateway mAccountGateway) {
    instance.mAccountGateway = mAccountGateway;
  }
}
