/*
 * Dagger members injector for VerificationCodeFragmentMediator; injectMembers hands one
 * VerificationController from its provider to the mediator's controller field.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;

public final class VerificationCodeFragmentMediator_MembersInjector implements MembersInjector<VerificationCodeFragmentMediator> {
  private final Provider<VerificationController> verificationControllerProvider;

  public VerificationCodeFragmentMediator_MembersInjector(
      Provider<VerificationController> verificationControllerProvider) {
    this.verificationControllerProvider = verificationControllerProvider;
  }

  public static MembersInjector<VerificationCodeFragmentMediator> create(
      Provider<VerificationController> verificationControllerProvider) {
    return new VerificationCodeFragmentMediator_MembersInjector(verificationControllerProvider);
  }

  @Override
  public void injectMembers(VerificationCodeFragmentMediator instance) {
    // A fresh get() on every injection; sharing depends on the provider.
    injectMVerificationController(instance, verificationControllerProvider.get());
  }

  public static void injectMVerificationController(VerificationCodeFragmentMediator instance, VerificationController verificationController) {
    // Writes the field named controller, which must be visible from this package.
    instance.controller = verificationController;
  }
}
