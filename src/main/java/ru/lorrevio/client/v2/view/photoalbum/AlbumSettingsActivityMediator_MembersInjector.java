/*
 * Sets AlbumSettingsActivityMediator's mPhotoAlbumController field from a provider, assigning the
 * package-private field directly from the same package.
 */
package ru.lorrevio.client.v2.view.photoalbum;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;

public final class AlbumSettingsActivityMediator_MembersInjector implements MembersInjector<AlbumSettingsActivityMediator> {
  private final Provider<PhotoAlbumController> photoAlbumControllerProvider;

  public AlbumSettingsActivityMediator_MembersInjector(
      Provider<PhotoAlbumController> photoAlbumControllerProvider) {
    this.photoAlbumControllerProvider = photoAlbumControllerProvider;
  }

  public static MembersInjector<AlbumSettingsActivityMediator> create(
      Provider<PhotoAlbumController> photoAlbumControllerProvider) {
    return new AlbumSettingsActivityMediator_MembersInjector(photoAlbumControllerProvider);
  }

  @Override
  public void injectMembers(AlbumSettingsActivityMediator instance) {
    // The provider is queried on each injection, not once in the constructor.
    injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
  }

  /**
   * Static entry that assigns the field without needing an injector instance.
   */
  public static void injectMPhotoAlbumController(AlbumSettingsActivityMediator instance, PhotoAlbumController mPhotoAlbumController) {
    instance.mPhotoAlbumController = mPhotoAlbumController;
  }
}
