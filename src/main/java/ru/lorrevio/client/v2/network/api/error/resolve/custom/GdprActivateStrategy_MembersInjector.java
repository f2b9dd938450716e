/*
 * Dagger members injector that fills the feature controller field of a GdprActivateStrategy from a
 * provider.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.features.FeatureController;

public final class GdprActivateStrategy_MembersInjector implements MembersInjector<GdprActivateStrategy> {
  private final Provider<FeatureController> featureControllerProvider;

  public GdprActivateStrategy_MembersInjector(Provider<FeatureController> featureControllerProvider) {
    this.featureControllerProvider = featureControllerProvider;
  }

  public static MembersInjector<GdprActivateStrategy> create(Provider<FeatureController> featureControllerProvider) {
    return new GdprActivateStrategy_MembersInjector(featureControllerProvider);
  }

  @Override
  public void injectMembers(GdprActivateStrategy instance) {
    // Calls the provider on each injection, so whether instances share one controller depends on
    // the provider's scope.
    injectMFeatureController(instance, featureControllerProvider.get());
  }

  /**
   * Writes the package-private field directly, which requires this class to stay in the strategy's
   * package.
   */
  public static void injectMFeatureController(GdprActivateStrategy instance, FeatureController mFeatureController) {
    instance.featureController = mFeatureController;
  }
}
