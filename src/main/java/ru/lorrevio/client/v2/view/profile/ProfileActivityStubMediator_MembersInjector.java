/*
 * Fills the two injected fields of ProfileActivityStubMediator from Dagger providers. The create
 * method wraps the providers in an injector, and injectMembers takes one instance from each
 * provider and passes it to the matching static setter.
 */
package ru.lorrevio.client.v2.view.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class ProfileActivityStubMediator_MembersInjector implements MembersInjector<ProfileActivityStubMediator> {
  private final Provider<IAccountGateway> accountGatewayProvider;
  private final Provider<LoginController> loginControllerProvider;

  public ProfileActivityStubMediator_MembersInjector(Provider<IAccountGateway> accountGatewayProvider, Provider<LoginController> loginControllerProvider) {  
    this.accountGatewayProvider = accountGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<ProfileActivityStubMediator> create(Provider<IAccountGateway> accountGatewayProvider, Provider<LoginController> loginControllerProvider) {  
      return new ProfileActivityStubMediator_MembersInjector(accountGatewayProvider, loginControllerProvider);
  }

  @Override
  public void injectMembers(ProfileActivityStubMediator instance) {  
    // Every injectMembers call asks the providers again, so what gets set depends on each
    // provider's scoping; the gateway is set before the controller.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
  }

  /**
   * The field is assigned directly, which works only because it has package access and this class
   * is in the same package.
   */
  public static void injectMAccountGateway(ProfileActivityStubMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMLoginController(ProfileActivityStubMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }
}
