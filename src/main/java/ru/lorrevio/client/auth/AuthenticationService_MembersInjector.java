/*
 * Dagger members injector that fills the accountGateway field of AuthenticationService.
 * injectMembers passes the provider's value to the static injectMAccountGateway. The field is set
 * from this package, so it must be visible there.
 */
package ru.lorrevio.client.auth;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class AuthenticationService_MembersInjector implements MembersInjector<AuthenticationService> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  public AuthenticationService_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<AuthenticationService> create(
      Provider<IAccountGateway> accountGatewayProvider) {
    return new AuthenticationService_MembersInjector(accountGatewayProvider);
  }

  @Override
  public void injectMembers(AuthenticationService instance) {
    // Provider.get() runs on every injection, so the binding's scope decides whether instances
    // share one gateway.
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMAccountGateway(AuthenticationService instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
