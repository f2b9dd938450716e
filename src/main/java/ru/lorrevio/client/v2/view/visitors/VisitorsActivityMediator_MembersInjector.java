/*
 * Sets the mediator's featurePhotoController field from a Provider. Each injectMembers call takes
 * one controller from the provider and assigns it directly, so the field must stay non-private and
 * in this package.
 */
package ru.lorrevio.client.v2.view.visitors;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController;

public final class VisitorsActivityMediator_MembersInjector implements MembersInjector<VisitorsActivityMediator> {
  private final Provider<FeaturePhotoController> featurePhotoControllerProvider;

  public VisitorsActivityMediator_MembersInjector(Provider<FeaturePhotoController> featurePhotoControllerProvider) {  
    this.featurePhotoControllerProvider = featurePhotoControllerProvider;
  }

  public static MembersInjector<VisitorsActivityMediator> create(Provider<FeaturePhotoController> featurePhotoControllerProvider) {  
      return new VisitorsActivityMediator_MembersInjector(featurePhotoControllerProvider);
  }

  @Override
  public void injectMembers(VisitorsActivityMediator instance) {  
    injectMController(instance, featurePhotoControllerProvider.get());
  }

  /**
   * Static form used by injectMembers; it can also set a controller without a Provider.
   */
  public static void injectMController(VisitorsActivityMediator instance, FeaturePhotoController featurePhotoController) {
    instance.featurePhotoController = featurePhotoController;
  }
}
