/*
 * Dagger members injector for RideOnPhotolineMediator: injectMembers takes a PhotolineController
 * from the provider and writes it into the mediator's package-private photolineController field
 * through the static injectMController, which also lets the value be set directly.
 */
package ru.lorrevio.client.v2.view.photoline;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;

public final class RideOnPhotolineMediator_MembersInjector implements MembersInjector<RideOnPhotolineMediator> {
  private final Provider<PhotolineController> photolineControllerProvider;
  
  public RideOnPhotolineMediator_MembersInjector(Provider<PhotolineController> photolineControllerProvider) {
    this.photolineControllerProvider = photolineControllerProvider;
  }

  public static MembersInjector<RideOnPhotolineMediator> create(Provider<PhotolineController> photolineControllerProvider) {
      return new RideOnPhotolineMediator_MembersInjector(photolineControllerProvider);
  }

  @Override
  public void injectMembers(RideOnPhotolineMediator instance) {
    // The provider is queried on each injection; whether it returns a shared instance depends on
    // its scope.
    injectMController(instance, photolineControllerProvider.get());
  }

  public static void injectMController(RideOnPhotolineMediator instance, PhotolineController mController) {
    instance.photolineController = mController;
  }
}
