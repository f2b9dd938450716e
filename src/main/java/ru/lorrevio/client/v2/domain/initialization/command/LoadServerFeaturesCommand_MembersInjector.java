/*
 * Dagger members injector for LoadServerFeaturesCommand. It wraps a single provider of the feature
 * controller and assigns its value to the command's featureController field on each injectMembers
 * call.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.features.FeatureController;

public final class LoadServerFeaturesCommand_MembersInjector implements MembersInjector<LoadServerFeaturesCommand> {
  private final Provider<FeatureController> featureControllerProvider;

  public LoadServerFeaturesCommand_MembersInjector(Provider<FeatureController> featureControllerProvider) {
    this.featureControllerProvider = featureControllerProvider;
  }

  public static MembersInjector<LoadServerFeaturesCommand> create(Provider<FeatureController> featureControllerProvider) {
      return new LoadServerFeaturesCommand_MembersInjector(featureControllerProvider);
  }

  /**
   * Calls get() on the provider once for each injected command instance.
   */
  @Override
  public void injectMembers(LoadServerFeaturesCommand instance) {
    injectFeatureController(instance, featureControllerProvider.get());
  }

  /**
   * Direct package-level field write, with no null check on the supplied controller.
   */
  public static void injectFeatureController(LoadServerFeaturesCommand instance, FeatureController featureController) {
    instance.featureController = featureController;
  }
}
