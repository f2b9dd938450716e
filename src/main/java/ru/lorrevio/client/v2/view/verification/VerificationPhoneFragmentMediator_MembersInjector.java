/*
 * Fills the controller field of a VerificationPhoneFragmentMediator through Dagger's
 * MembersInjector contract. The provider given to the constructor or to create is only stored.
 * Each injectMembers call asks it for a controller and writes that into the mediator.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;

public final class VerificationPhoneFragmentMediator_MembersInjector implements MembersInjector<VerificationPhoneFragmentMediator> {
  private final Provider<VerificationController> verificationControllerProvider;

  public VerificationPhoneFragmentMediator_MembersInjector(
      Provider<VerificationController> verificationControllerProvider) {
    this.verificationControllerProvider = verificationControllerProvider;
  }

  public static MembersInjector<VerificationPhoneFragmentMediator> create(
      Provider<VerificationController> verificationControllerProvider) {
    return new VerificationPhoneFragmentMediator_MembersInjector(verificationControllerProvider);
  }

  @Override
  public void injectMembers(VerificationPhoneFragmentMediator instance) {
    // The provider is asked again on every call, so injecting the same mediator twice replaces its
    // controller with whatever the provider returns then.
    injectMVerificationController(instance, verificationControllerProvider.get());
  }

  /**
   * Static, so a caller that already holds a controller can set the field directly, without a
   * provider.
   */
  public static void injectMVerificationController(VerificationPhoneFragmentMediator instance, VerificationController mVerificationController) {
    instance.mVerificationController = mVerificationController;
  }
}
