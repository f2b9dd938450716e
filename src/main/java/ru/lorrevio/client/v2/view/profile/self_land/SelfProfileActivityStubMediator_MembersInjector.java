/*
 * Fills the gateway and login controller fields of SelfProfileActivityStubMediator from two Dagger
 * providers. injectMembers takes one value from each provider, gateway first, and passes it to a
 * static setter that writes the package-private field directly, so this class belongs in the
 * mediator's package.
 */
package ru.lorrevio.client.v2.view.profile.self_land;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class SelfProfileActivityStubMediator_MembersInjector implements MembersInjector<SelfProfileActivityStubMediator> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<LoginController> loginControllerProvider;

  public SelfProfileActivityStubMediator_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<LoginController> loginControllerProvider) {
    // Only stores the providers; values are fetched in injectMembers.
    this.accountGatewayProvider = accountGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<SelfProfileActivityStubMediator> create(
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<LoginController> loginControllerProvider) {
    return new SelfProfileActivityStubMediator_MembersInjector(accountGatewayProvider, loginControllerProvider);
  }

  @Override
  public void injectMembers(SelfProfileActivityStubMediator instance) {
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
  }

  /**
   * Static, so a single field can be set on an existing instance without an injector object.
   */
  public static void injectMAccountGateway(SelfProfileActivityStubMediator instance, IAccountGateway mAccountGateway) {
    instance.mAccountGateway = mAccountGateway;
  }

  public static void injectMLoginController(SelfProfileActivityStubMediator instance, LoginController mLoginController) {
    instance.mLoginController = mLoginController;
  }
}
