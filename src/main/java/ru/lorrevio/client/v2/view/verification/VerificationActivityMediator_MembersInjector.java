/*
 * Dagger members injector for VerificationActivityMediator. It keeps one provider for
 * LoginController and one for VerificationController, and injectMembers writes an instance from
 * each into the mediator's loginController and verificationController fields, in that order.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;

public final class VerificationActivityMediator_MembersInjector implements MembersInjector<VerificationActivityMediator> {
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<VerificationController> verificationControllerProvider;

  public VerificationActivityMediator_MembersInjector(
      Provider<LoginController> loginControllerProvider,
      Provider<VerificationController> verificationControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
    this.verificationControllerProvider = verificationControllerProvider;
  }

  /**
   * Factory that takes its arguments in the same order as the constructor; the providers are only
   * stored here and are not asked for instances until injectMembers runs.
   */
  public static MembersInjector<VerificationActivityMediator> create(
      Provider<LoginController> loginControllerProvider,
      Provider<VerificationController> verificationControllerProvider) {
    return new VerificationActivityMediator_MembersInjector(loginControllerProvider, verificationControllerProvider);
  }

  @Override
  public void injectMembers(VerificationActivityMediator instance) {
    // get() is called on every injection, so whether mediators share one controller depends on the
    // provider behind it.
    injectMLoginController(instance, loginControllerProvider.get());
    injectMVerificationController(instance, verificationControllerProvider.get());
  }

  /**
   * Assigns the field directly, so the field must not be private; the static setters can also
   * inject a single field without any provider.
   */
  public static void injectMLoginController(VerificationActivityMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectMVerificationController(VerificationActivityMediator instance, VerificationController verificationController) {
    instance.verificationController = verificationController;
  }
}
