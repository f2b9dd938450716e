/*
 * Dagger members injector for VerificationFragmentMediator. injectMembers gets a
 * VerificationController and an IAccountGateway from the two stored providers and assigns them to
 * the mediator's controller and accountGateway fields, in that order.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class VerificationFragmentMediator_MembersInjector implements MembersInjector<VerificationFragmentMediator> {
  private final Provider<VerificationController> verificationControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public VerificationFragmentMediator_MembersInjector(
      Provider<VerificationController> verificationControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.verificationControllerProvider = verificationControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  /**
   * Static factory; argument order matches the constructor and the field order used in
   * injectMembers.
   */
  public static MembersInjector<VerificationFragmentMediator> create(
      Provider<VerificationController> verificationControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new VerificationFragmentMediator_MembersInjector(verificationControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(VerificationFragmentMediator instance) {
    // Both providers are queried on every call, not once at construction.
    injectMVerificationController(instance, verificationControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMVerificationController(VerificationFragmentMediator instance, VerificationController verificationController) {
    // The mediator's field is named controller although the setter speaks of a verification
    // controller.
    instance.controller = verificationController;
  }

  public static void injectMAccountGateway(VerificationFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
