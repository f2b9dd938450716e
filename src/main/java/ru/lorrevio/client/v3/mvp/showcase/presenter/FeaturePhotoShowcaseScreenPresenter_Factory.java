/*
 * Dagger factory that produces a new FeaturePhotoShowcaseScreenPresenter on each get call, each
 * bound to the IFeaturePhotoShowcaseScreen its view provider returns at that time.
 */
package ru.lorrevio.client.v3.mvp.showcase.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseScreen;

public final class FeaturePhotoShowcaseScreenPresenter_Factory implements Factory<FeaturePhotoShowcaseScreenPresenter> {
  private final Provider<IFeaturePhotoShowcaseScreen> viewProvider;

  public FeaturePhotoShowcaseScreenPresenter_Factory(
      Provider<IFeaturePhotoShowcaseScreen> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FeaturePhotoShowcaseScreenPresenter get() {
    // The view is resolved when get is called, not when the factory is built, so the presenter
    // receives whatever screen the provider supplies at that moment.
    return new FeaturePhotoShowcaseScreenPresenter(viewProvider.get());
  }

  public static FeaturePhotoShowcaseScreenPresenter_Factory create(
      Provider<IFeaturePhotoShowcaseScreen> viewProvider) {
    return new FeaturePhotoShowcaseScreenPresenter_Factory(viewProvider);
  }
}
