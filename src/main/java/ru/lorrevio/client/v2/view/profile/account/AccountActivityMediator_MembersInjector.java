/*
 * Assigns AccountActivityMediator's injected fields for Dagger, holding one provider for each of
 * the three fields. injectMembers takes one value from each provider and writes it straight into
 * the mediator's package-private field through the static inject methods, which can also be called
 * alone to set a single field. Instances come from create, which takes the providers in the same
 * order as the constructor.
 */
package ru.lorrevio.client.v2.view.profile.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public final class AccountActivityMediator_MembersInjector implements MembersInjector<AccountActivityMediator> {
  private final Provider<InitializationController> initializationProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<LoginController> loginControllerProvider;

  public AccountActivityMediator_MembersInjector(
      Provider<InitializationController> initializationProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<LoginController> loginControllerProvider) {
    this.initializationProvider = initializationProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<AccountActivityMediator> create(
      Provider<InitializationController> initializationProvider,
      Provider<IAccountGateway> accountGatewayProvider,
      Provider<LoginController> loginControllerProvider) {
    return new AccountActivityMediator_MembersInjector(
        initializationProvider, accountGatewayProvider, loginControllerProvider);
  }

  @Override
  public void injectMembers(AccountActivityMediator instance) {
    // Each provider's get is called once per injection, in the order initialization controller,
    // account gateway, login controller; whether a provider returns a shared instance or a new one
    // is up to the provider.
    injectMInitializationController(instance, initializationProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
  }

  public static void injectMInitializationController(
      AccountActivityMediator instance, InitializationController mInitializationController) {
    // Direct field assignment works only because the mediator's fields are package-private and
    // this class shares its package.
    instance.initializationController = mInitializationController;
  }

  public static void injectMAccountGateway(
      AccountActivityMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }

  public static void injectMLoginController(
      AccountActivityMediator instance, LoginController mLoginController) {
    instance.loginController = mLoginController;
  }
}
