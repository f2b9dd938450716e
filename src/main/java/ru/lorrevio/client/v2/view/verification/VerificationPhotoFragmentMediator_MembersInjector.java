/*
 * Same contract for VerificationPhotoFragmentMediator: injectMembers takes one controller from the
 * stored provider and assigns it to the mediator's verificationController field.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;

public final class VerificationPhotoFragmentMediator_MembersInjector implements MembersInjector<VerificationPhotoFragmentMediator> {
  private final Provider<VerificationController> controllerProvider;

  public VerificationPhotoFragmentMediator_MembersInjector(
      Provider<VerificationController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<VerificationPhotoFragmentMediator> create(
      Provider<VerificationController> controllerProvider) {
    return new VerificationPhotoFragmentMediator_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(VerificationPhotoFragmentMediator instance) {
    // The provider is queried on every call and nothing is cached here.
    injectMController(instance, controllerProvider.get());
  }

  /**
   * Writes the verificationController field and does no null check, so passing null clears it.
   */
  public static void injectMController(VerificationPhotoFragmentMediator instance, VerificationController controller) {
    instance.verificationController = controller;
  }
}
