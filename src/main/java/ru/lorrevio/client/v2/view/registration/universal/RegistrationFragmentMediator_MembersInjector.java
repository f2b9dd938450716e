/*
 * Fills the registration and verification controller fields of RegistrationFragmentMediator from
 * two Dagger providers. injectMembers fetches one value from each provider, registration first,
 * and passes it to a static setter that writes the package-private field directly, so this class
 * has to share the mediator's package.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.controlles.registration.RegistrationController;

public final class RegistrationFragmentMediator_MembersInjector implements MembersInjector<RegistrationFragmentMediator> {
  private final Provider<RegistrationController> controllerProvider;

  private final Provider<VerificationController> verificationControllerProvider;

  public RegistrationFragmentMediator_MembersInjector(
      Provider<RegistrationController> controllerProvider,
      Provider<VerificationController> verificationControllerProvider) {
    // The providers are only stored; no controller is fetched yet.
    this.controllerProvider = controllerProvider;
    this.verificationControllerProvider = verificationControllerProvider;
  }

  public static MembersInjector<RegistrationFragmentMediator> create(
      Provider<RegistrationController> controllerProvider,
      Provider<VerificationController> verificationControllerProvider) {
    return new RegistrationFragmentMediator_MembersInjector(controllerProvider, verificationControllerProvider);
  }

  @Override
  public void injectMembers(RegistrationFragmentMediator instance) {
    injectMController(instance, controllerProvider.get());
    injectMVerificationController(instance, verificationControllerProvider.get());
  }

  /**
   * Although named injectMController, this setter writes the field registrationController.
   */
  public static void injectMController(RegistrationFragmentMediator instance, RegistrationController controller) {
    instance.registrationController = controller;
  }

  /**
   * Static, so the field can be set on an instance without building an injector.
   */
  public static void injectMVerificationController(RegistrationFragmentMediator instance, VerificationController verificationController) {
    instance.verificationController = verificationController;
  }
}
