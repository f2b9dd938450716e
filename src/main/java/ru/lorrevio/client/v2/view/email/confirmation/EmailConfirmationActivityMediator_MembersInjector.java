/*
 * Dagger members injector for EmailConfirmationActivityMediator: it keeps a LoginController
 * provider and, on each injectMembers call, takes a controller from it and writes it into the
 * mediator's loginController field.
 */
package ru.lorrevio.client.v2.view.email.confirmation;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;

public final class EmailConfirmationActivityMediator_MembersInjector implements MembersInjector<EmailConfirmationActivityMediator> {
  private final Provider<LoginController> loginControllerProvider;

  public EmailConfirmationActivityMediator_MembersInjector(
      Provider<LoginController> loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<EmailConfirmationActivityMediator> create(
      Provider<LoginController> loginControllerProvider) {
    return new EmailConfirmationActivityMediator_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(EmailConfirmationActivityMediator instance) {
    // The provider is asked once per injection, so whether mediators share one controller depends
    // on how that provider is bound.
    injectMLoginController(instance, loginControllerProvider.get());
  }

  /**
   * Static, so the field can be set with a given controller without an injector or provider.
   */
  public static void injectMLoginController(EmailConfirmationActivityMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }
}
