/*
 * Dagger members injector for PhoneConfirmMediator. It keeps providers for the controller and the
 * account gateway, and injectMembers takes one instance from each and writes it into the
 * mediator's package-private fields. The static inject methods make the same assignment for
 * callers that already hold the objects.
 */
package ru.lorrevio.client.v2.view.realstatus;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.realstatus.PhoneConfirmController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class PhoneConfirmMediator_MembersInjector implements MembersInjector<PhoneConfirmMediator> {
  private final Provider<PhoneConfirmController> controllerProvider;
  private final Provider<IAccountGateway> accountGatewayProvider;

  public PhoneConfirmMediator_MembersInjector(
      Provider<PhoneConfirmController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<PhoneConfirmMediator> create(
      Provider<PhoneConfirmController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
     return new PhoneConfirmMediator_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(PhoneConfirmMediator instance) {
     // The controller is set before the account gateway. Each call asks the providers again, so a
     // provider that creates objects gives fresh ones.
     injectMController(instance, controllerProvider.get());
     injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMController(
      PhoneConfirmMediator instance, PhoneConfirmController controller) {
     instance.controller = controller;
  }

  public static void injectMAccountGateway(
      PhoneConfirmMediator instance, IAccountGateway accountGateway) {
     instance.accountGateway = accountGateway;
  }
}
