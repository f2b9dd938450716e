/*
 * Fills the three @Inject fields of VerifyPasswordActivityMediator from providers. injectMembers
 * takes one value from each provider per call and assigns it through the static inject methods,
 * which write the package-private fields directly. create is a factory that does the same as the
 * constructor.
 */
package ru.lorrevio.client.v2.view.password;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class VerifyPasswordActivityMediator_MembersInjector implements MembersInjector<VerifyPasswordActivityMediator> {
  /**
   * Providers are only stored here; get is called later, at injection time.
   */
  private final Provider<VerificationController> verificationControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<LoginController> loginControllerProvider;

  public VerifyPasswordActivityMediator_MembersInjector(
      Provider<VerificationController> verificationControllerProvider, 
      Provider<IAccountGateway> accountGatewayProvider, 
      Provider<LoginController> loginControllerProvider) {
    this.verificationControllerProvider = verificationControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  /**
   * Fields are set in the order controller, gateway, login, with a fresh get per injection, so
   * whether instances are shared depends on each provider.
   */
  @Override
  public void injectMembers(VerifyPasswordActivityMediator instance) {
    injectMVerificationController(instance, verificationControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
  }

  public static MembersInjector<VerifyPasswordActivityMediator> create(
      Provider<VerificationController> verificationControllerProvider, 
      Provider<IAccountGateway> accountGatewayProvider, 
      Provider<LoginController> loginControllerProvider) {
    return new VerifyPasswordActivityMediator_MembersInjector(verificationControllerProvider, accountGatewayProvider, loginControllerProvider);
  }

  /**
   * Static setters let one field be assigned without going through a provider.
   */
  public static void injectMVerificationController(VerifyPasswordActivityMediator instance, VerificationController verificationController) {
    instance.verificationController = verificationController;
  }

  public static void injectMAccountGateway(VerifyPasswordActivityMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMLoginController(VerifyPasswordActivityMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }
}
