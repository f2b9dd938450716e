/*
 * Dagger members injector that fills the account gateway and login controller fields of a
 * NotAuthorizedResolveErrorStrategy from two providers.
 */
package ru.lorrevio.client.v2.network.api.error.resolve.custom;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class NotAuthorizedResolveErrorStrategy_MembersInjector implements MembersInjector<NotAuthorizedResolveErrorStrategy> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<LoginController> loginControllerProvider;

  public NotAuthorizedResolveErrorStrategy_MembersInjector(Provider<IAccountGateway> accountGatewayProvider, Provider<LoginController> loginControllerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<NotAuthorizedResolveErrorStrategy> create(Provider<IAccountGateway> accountGatewayProvider, Provider<LoginController> loginControllerProvider) {
    return new NotAuthorizedResolveErrorStrategy_MembersInjector(accountGatewayProvider, loginControllerProvider);
  }

  @Override
  public void injectMembers(NotAuthorizedResolveErrorStrategy instance) {
    // Each call asks both providers for a value, so repeated injection reassigns both fields with
    // whatever the providers return at that moment.
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
  }

  /**
   * Static setters let a caller inject a ready value without a provider; they write the
   * package-private fields, so this class must stay in the strategy's package.
   */
  public static void injectMAccountGateway(NotAuthorizedResolveErrorStrategy instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMLoginController(NotAuthorizedResolveErrorStrategy instance, LoginController mLoginController) {
    instance.loginController = mLoginController;
  }
}
