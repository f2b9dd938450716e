/*
 * Dagger members injector for VerificationCapturePhotoFragmentMediator: injectMembers takes a
 * VerificationController from the single stored provider and assigns it to the mediator.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;

public final class VerificationCapturePhotoFragmentMediator_MembersInjector implements MembersInjector<VerificationCapturePhotoFragmentMediator> {
  private final Provider<VerificationController> verificationControllerProvider;

  public VerificationCapturePhotoFragmentMediator_MembersInjector(
      Provider<VerificationController> verificationControllerProvider) {
    this.verificationControllerProvider = verificationControllerProvider;
  }

  public static MembersInjector<VerificationCapturePhotoFragmentMediator> create(
      Provider<VerificationController> verificationControllerProvider) {
    return new VerificationCapturePhotoFragmentMediator_MembersInjector(verificationControllerProvider);
  }

  @Override
  public void injectMembers(VerificationCapturePhotoFragmentMediator instance) {
    // The provider is asked again on each injection.
    injectMVerificationController(instance, verificationControllerProvider.get());
  }

  public static void injectMVerificationController(VerificationCapturePhotoFragmentMediator instance, VerificationController verificationController) {
    // The target is the mediator's field named controller, not verificationController; a rename
    // there must be matched here.
    instance.controller = verificationController;
  }
}
