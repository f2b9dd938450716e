/*
 * Dagger members injector for VerificationBySocialFragmentMediator. injectMembers pulls a
 * VerificationController and an IAccountGateway from the stored providers and assigns them to the
 * mediator's verificationController and accountGateway fields, the controller first.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class VerificationBySocialFragmentMediator_MembersInjector implements MembersInjector<VerificationBySocialFragmentMediator> {
  private final Provider<VerificationController> verificationControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public VerificationBySocialFragmentMediator_MembersInjector(
      Provider<VerificationController> verificationControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.verificationControllerProvider = verificationControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  /**
   * The providers are kept as given and are only asked for instances inside injectMembers.
   */
  public static MembersInjector<VerificationBySocialFragmentMediator> create(
      Provider<VerificationController> verificationControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new VerificationBySocialFragmentMediator_MembersInjector(verificationControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(VerificationBySocialFragmentMediator instance) {
    // Each call of injectMembers asks both providers again, so a second injection can replace the
    // fields with other instances.
    injectMVerificationController(instance, verificationControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMVerificationController(VerificationBySocialFragmentMediator instance, VerificationController verificationController) {
    instance.verificationController = verificationController;
  }

  /**
   * Plain field assignment, usable on its own to set just the gateway.
   */
  public static void injectMAccountGateway(VerificationBySocialFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
