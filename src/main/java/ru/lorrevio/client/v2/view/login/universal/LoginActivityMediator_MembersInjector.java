/*
 * Dagger members injector for LoginActivityMediator. injectMembers fetches one controller from the
 * provider on each call and passes it to the static injectMInitializationController.
 */
package ru.lorrevio.client.v2.view.login.universal;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class LoginActivityMediator_MembersInjector implements MembersInjector<LoginActivityMediator> {
  private final Provider<InitializationController> initializationControllerProvider;

  public LoginActivityMediator_MembersInjector(Provider<InitializationController> initializationControllerProvider) {  
    this.initializationControllerProvider = initializationControllerProvider;
  }

  public static MembersInjector<LoginActivityMediator> create(Provider<InitializationController> initializationControllerProvider) {  
      return new LoginActivityMediator_MembersInjector(initializationControllerProvider);
  }

  @Override
  public void injectMembers(LoginActivityMediator instance) {  
    injectMInitializationController(instance, initializationControllerProvider.get());
  }
  
  /**
   * A plain assignment, possible because initializationController is package-private and this
   * class is in the same package.
   */
  public static void injectMInitializationController(LoginActivityMediator instance, InitializationController initializationController) {
    instance.initializationController = initializationController;
  }

}
