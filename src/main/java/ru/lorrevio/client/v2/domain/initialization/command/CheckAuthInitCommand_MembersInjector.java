/*
 * Members injector for CheckAuthInitCommand holding one provider per injected field. injectMembers
 * takes a value from each provider and writes the login controller first, then the account
 * gateway, straight into the command's package-private fields. The static create and single-field
 * inject methods offer the same steps to callers without an instance.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class CheckAuthInitCommand_MembersInjector implements MembersInjector<CheckAuthInitCommand> {
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public CheckAuthInitCommand_MembersInjector(
      Provider<LoginController> loginControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<CheckAuthInitCommand> create(
      Provider<LoginController> loginControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new CheckAuthInitCommand_MembersInjector(loginControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(CheckAuthInitCommand instance) {
    injectMLoginController(instance, loginControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMLoginController(CheckAuthInitCommand instance, LoginController loginController) {
    // A plain field write with no null check, so a null from the provider stays in the field until
    // doExecute uses it.
    instance.loginController = loginController;
  }

  public static void injectMAccountGateway(CheckAuthInitCommand instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
