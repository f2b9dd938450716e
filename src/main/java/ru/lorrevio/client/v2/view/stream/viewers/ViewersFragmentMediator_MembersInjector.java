/*
 * Sets the controller field of a ViewersFragmentMediator from a Dagger Provider. injectMembers
 * calls get() once per injection, and the static injectMViewersController can also be called
 * directly with a controller that is already built.
 */
package ru.lorrevio.client.v2.view.stream.viewers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.stream.ViewersController;

public final class ViewersFragmentMediator_MembersInjector implements MembersInjector<ViewersFragmentMediator> {
  private final Provider<ViewersController> controllerProvider;

  public ViewersFragmentMediator_MembersInjector(Provider<ViewersController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public void injectMembers(ViewersFragmentMediator instance) {
    injectMViewersController(instance, controllerProvider.get());
  }

  public static MembersInjector<ViewersFragmentMediator> create(Provider<ViewersController> controllerProvider) {
    return new ViewersFragmentMediator_MembersInjector(controllerProvider);
  }

  public static void injectMViewersController(ViewersFragmentMediator instance, ViewersController controller) {
    // Writes the field directly, so ViewersFragmentMediator.controller must not be private.
    instance.controller = controller;
  }

}
