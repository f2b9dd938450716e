/*
 * Dagger members injector that fills the mediator's controller field. injectMembers takes one
 * controller from the provider per call and hands it to the static injectMController.
 */
package ru.lorrevio.client.v2.view.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.RestorePasswordController;

public final class RestorePasswordFragmentMediator_MembersInjector implements MembersInjector<RestorePasswordFragmentMediator> {
  private final Provider<RestorePasswordController> controllerProvider;

  public RestorePasswordFragmentMediator_MembersInjector(Provider<RestorePasswordController> controllerProvider) {  
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<RestorePasswordFragmentMediator> create(Provider<RestorePasswordController> controllerProvider) {  
      return new RestorePasswordFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(RestorePasswordFragmentMediator instance) {  
    injectMController(instance, controllerProvider.get());
  }
  
  public static void injectMController(RestorePasswordFragmentMediator instance, RestorePasswordController controller) {
    // A plain field assignment, possible from here because controller is package-private in the
    // same package.
    instance.controller = controller;
  }

}
