/*
 * Dagger members injector for VerificationPasswordFragmentMediator. injectMembers reads a
 * VerificationController from controllerProvider and an IAccountGateway from
 * accountGatewayProvider and writes them to the mediator's verificationController and
 * accountGateway fields, controller first.
 */
package ru.lorrevio.client.v2.view.verification;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class VerificationPasswordFragmentMediator_MembersInjector implements MembersInjector<VerificationPasswordFragmentMediator> {
  /**
   * Supplies the value for the mediator's verificationController field.
   */
  private final Provider<VerificationController> controllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public VerificationPasswordFragmentMediator_MembersInjector(
      Provider<VerificationController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<VerificationPasswordFragmentMediator> create(
      Provider<VerificationController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new VerificationPasswordFragmentMediator_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(VerificationPasswordFragmentMediator instance) {
    // Each injection calls get() on both providers afresh.
    injectMController(instance, controllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Named injectMController, yet it writes the field verificationController.
   */
  public static void injectMController(VerificationPasswordFragmentMediator instance, VerificationController controller) {
    instance.verificationController = controller;
  }

  public static void injectMAccountGateway(VerificationPasswordFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
