/*
 * Dagger factory for PhotoAlbumController: get() takes a network manager from the provider and
 * constructs a new controller on every call, while create wraps the provider.
 */
package ru.lorrevio.client.v2.controlles.photoalbum;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class PhotoAlbumController_Factory implements Factory<PhotoAlbumController> {
  private final Provider<MambaNetworkCallsManager> providerProvider;

  public PhotoAlbumController_Factory(Provider<MambaNetworkCallsManager> providerProvider) {  
    this.providerProvider = providerProvider;
  }

  @Override
  public PhotoAlbumController get() {  
    return new PhotoAlbumController(providerProvider.get());
  }

  public static PhotoAlbumController_Factory create(Provider<MambaNetworkCallsManager> providerProvider) {  
    return new PhotoAlbumController_Factory(providerProvider);
  }

  /**
   * Direct construction from a network manager already at hand, bypassing the provider.
   */
  public static PhotoAlbumController newPhotoAlbumController(MambaNetworkCallsManager provider) {  
    return new PhotoAlbumController(provider);
  }
}
