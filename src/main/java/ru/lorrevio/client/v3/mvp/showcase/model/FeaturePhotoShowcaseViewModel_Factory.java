/*
 * Dagger factory that builds a FeaturePhotoShowcaseViewModel from a ProfileController and a
 * FeaturePhotoController, creating a new view model on each get call.
 */
package ru.lorrevio.client.v3.mvp.showcase.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v3.domain.controller.FeaturePhotoController;
import ru.lorrevio.client.v3.domain.controller.ProfileController;

public final class FeaturePhotoShowcaseViewModel_Factory implements Factory<FeaturePhotoShowcaseViewModel> {
  private final Provider<ProfileController> profileControllerProvider;

  private final Provider<FeaturePhotoController> featurePhotoControllerProvider;

  public FeaturePhotoShowcaseViewModel_Factory(
      Provider<ProfileController> profileControllerProvider,
      Provider<FeaturePhotoController> featurePhotoControllerProvider) {
    this.profileControllerProvider = profileControllerProvider;
    this.featurePhotoControllerProvider = featurePhotoControllerProvider;
  }

  @Override
  public FeaturePhotoShowcaseViewModel get() {
    // The profile controller is fetched first, then the feature-photo controller, matching the
    // constructor's parameter order. If either provider throws, construction stops before the view
    // model exists.
    return new FeaturePhotoShowcaseViewModel(profileControllerProvider.get(), featurePhotoControllerProvider.get());
  }

  /**
   * Just calls the constructor and keeps both providers as passed.
   */
  public static FeaturePhotoShowcaseViewModel_Factory create(
      Provider<ProfileController> profileControllerProvider,
      Provider<FeaturePhotoController> featurePhotoControllerProvider) {
    return new FeaturePhotoShowcaseViewModel_Factory(profileControllerProvider, featurePhotoControllerProvider);
  }
}
