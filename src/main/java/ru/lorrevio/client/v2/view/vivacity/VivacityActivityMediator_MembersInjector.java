/*
 * Dagger members injector for VivacityActivityMediator. It keeps a provider, and on injectMembers
 * it asks that provider for a controller and writes it into the mediator's package-visible
 * initializationController field.
 */
package ru.lorrevio.client.v2.view.vivacity;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class VivacityActivityMediator_MembersInjector implements MembersInjector<VivacityActivityMediator> {
  private final Provider<InitializationController> initializationControllerProvider;

  public VivacityActivityMediator_MembersInjector(
      Provider<InitializationController> initializationControllerProvider) {
    this.initializationControllerProvider = initializationControllerProvider;
  }

  public static MembersInjector<VivacityActivityMediator> create(
      Provider<InitializationController> initializationControllerProvider) {
    return new VivacityActivityMediator_MembersInjector(initializationControllerProvider);
  }

  @Override
  public void injectMembers(VivacityActivityMediator instance) {
    // The provider is queried on every call, so whether mediators share one controller depends on
    // how the binding is scoped.
    injectMInitializationController(instance, initializationControllerProvider.get());
  }

  public static void injectMInitializationController(VivacityActivityMediator instance,
      InitializationController mInitializationController) {
    instance.initializationController = mInitializationController;
  }
}
