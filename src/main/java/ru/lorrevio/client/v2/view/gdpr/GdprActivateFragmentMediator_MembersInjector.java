/*
 * Sets GdprActivateFragmentMediator's gdprController from a Provider. injectMembers takes a value
 * from the provider on each call and hands it to the static injectMGdprController, which assigns
 * the package-private field directly. create is a static factory equal to calling the constructor.
 */
package ru.lorrevio.client.v2.view.gdpr;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.gdpr.GdprController;

public final class GdprActivateFragmentMediator_MembersInjector
    implements MembersInjector<GdprActivateFragmentMediator> {
  private final Provider<GdprController> gdprControllerProvider;

  public GdprActivateFragmentMediator_MembersInjector(
      Provider<GdprController> gdprControllerProvider) {
    this.gdprControllerProvider = gdprControllerProvider;
  }

  public static MembersInjector<GdprActivateFragmentMediator> create(
      Provider<GdprController> gdprControllerProvider) {
    return new GdprActivateFragmentMediator_MembersInjector(gdprControllerProvider);
  }

  @Override
  public void injectMembers(GdprActivateFragmentMediator instance) {
    // The controller is fetched when injectMembers runs, so each injected mediator gets whatever
    // the provider returns at that moment.
    injectMGdprController(instance, gdprControllerProvider.get());
  }

  public static void injectMGdprController(
      GdprActivateFragmentMediator instance,
      GdprController gdprController) {
    instance.gdprController = gdprController;
  }
}
