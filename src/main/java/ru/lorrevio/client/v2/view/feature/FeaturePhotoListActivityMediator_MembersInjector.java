/*
 * Dagger members injector for FeaturePhotoListActivityMediator: it keeps a FeaturePhotoController
 * provider and, on each injectMembers call, writes the value taken from it into the mediator's
 * photoController field.
 */
package ru.lorrevio.client.v2.view.feature;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;

public final class FeaturePhotoListActivityMediator_MembersInjector implements MembersInjector<FeaturePhotoListActivityMediator> {
  private final Provider<FeaturePhotoController> photoControllerProvider;

  public FeaturePhotoListActivityMediator_MembersInjector(
      Provider<FeaturePhotoController> photoControllerProvider) {
    this.photoControllerProvider = photoControllerProvider;
  }

  public static MembersInjector<FeaturePhotoListActivityMediator> create(
      Provider<FeaturePhotoController> photoControllerProvider) {
    return new FeaturePhotoListActivityMediator_MembersInjector(photoControllerProvider);
  }

  @Override
  public void injectMembers(FeaturePhotoListActivityMediator instance) {
    // The provider is asked once per injection call.
    injectMController(instance, photoControllerProvider.get());
  }

  /**
   * Static, so the field can be set with a given controller without a provider.
   */
  public static void injectMController(FeaturePhotoListActivityMediator instance, FeaturePhotoController photoController) {
    instance.photoController = photoController;
  }
}
