/*
 * Injects a LoginFragmentMediator's two package-visible fields. Each injectMembers call takes one
 * LoginController and one IAccountGateway from its providers and assigns them directly. The static
 * helpers perform the assignments and can also be called with ready instances.
 */
package ru.lorrevio.client.v2.view.login.universal;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class LoginFragmentMediator_MembersInjector implements MembersInjector<LoginFragmentMediator> {
  private final Provider<LoginController> controllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public LoginFragmentMediator_MembersInjector(Provider<LoginController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<LoginFragmentMediator> create(
      Provider<LoginController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
     return new LoginFragmentMediator_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(LoginFragmentMediator instance) {
    // Fetches from the providers on every call, so whether instances are shared depends on the
    // providers' scopes.
    injectMController(instance, controllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMController(
      LoginFragmentMediator instance, LoginController controller) {
    instance.loginController = controller;
  }

  public static void injectMAccountGateway(
      LoginFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
