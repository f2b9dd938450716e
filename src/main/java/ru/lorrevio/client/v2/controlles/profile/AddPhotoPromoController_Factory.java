/*
 * Dagger factory for AddPhotoPromoController: it holds one Provider for each constructor
 * dependency and builds the controller from them on request. It sits in the same package because
 * the constructor is package-private.
 */
package ru.lorrevio.client.v2.controlles.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;

public final class AddPhotoPromoController_Factory implements Factory<AddPhotoPromoController> {
  /**
   * Providers are kept rather than values, so each dependency is fetched only when get is called.
   */
  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<PhotoAlbumController> photoAlbumControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<IAppSettingsGateway> appSettingsGatewayProvider;

  public AddPhotoPromoController_Factory(
      Provider<ProfileController> profileControllerProvider,
      Provider<PhotoAlbumController> photoAlbumControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {  
    this.profileControllerProvider = profileControllerProvider;
    this.photoAlbumControllerProvider = photoAlbumControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.appSettingsGatewayProvider = appSettingsGatewayProvider;
  }

  @Override
  public AddPhotoPromoController get() {  
    // Each call asks all four providers and constructs a new controller; whether one instance is
    // shared is decided by the component that uses this factory.
    return new AddPhotoPromoController(profileControllerProvider.get(), photoAlbumControllerProvider.get(), accountGatewayProvider.get(), appSettingsGatewayProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; nothing is resolved until get.
   */
  public static AddPhotoPromoController_Factory create(
      Provider<ProfileController> profileControllerProvider,
      Provider<PhotoAlbumController> photoAlbumControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<IAppSettingsGateway> appSettingsGatewayProvider) {  
    return new AddPhotoPromoController_Factory(profileControllerProvider, photoAlbumControllerProvider, accountGatewayProvider, appSettingsGatewayProvider);
  }

  /**
   * Builds a controller from ready values, skipping the providers, with the same argument order as
   * the constructor.
   */
  public static AddPhotoPromoController newAddPhotoPromoController(
      ProfileController profileController, PhotoAlbumController photoAlbumController, IAccountGateway accountGateway, IAppSettingsGateway appSettingsGateway) {  
    return new AddPhotoPromoController(profileController, photoAlbumController, accountGateway, appSettingsGateway);
  }
}
