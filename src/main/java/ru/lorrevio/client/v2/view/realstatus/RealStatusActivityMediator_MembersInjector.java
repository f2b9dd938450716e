/*
 * Dagger MembersInjector that fills RealStatusActivityMediator's package-visible loginController
 * field. injectMembers asks the provider for a LoginController on each call and passes it to the
 * static injector, which only assigns the field. The static create and injectMLoginController
 * methods let callers build the injector or set the field directly.
 */
package ru.lorrevio.client.v2.view.realstatus;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;

public final class RealStatusActivityMediator_MembersInjector implements MembersInjector<RealStatusActivityMediator> {
  private final Provider<LoginController> loginControllerProvider;

  public RealStatusActivityMediator_MembersInjector(Provider<LoginController> loginControllerProvider) {  
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<RealStatusActivityMediator> create(Provider<LoginController> loginControllerProvider) {  
    return new RealStatusActivityMediator_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(RealStatusActivityMediator instance) {
    injectMLoginController(instance, loginControllerProvider.get());
  }

  public static void injectMLoginController(RealStatusActivityMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }
}
