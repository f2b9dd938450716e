/*
 * Dagger members injector for RestorePasswordFragmentMediator. injectMembers takes one instance
 * from each provider per call and writes it straight into the mediator's package-private fields,
 * which it can reach because it sits in the same package. The static inject methods set a single
 * field and can be called without an injector instance.
 */
package ru.lorrevio.client.v2.view.login.universal;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.login.RestorePasswordController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class RestorePasswordFragmentMediator_MembersInjector implements MembersInjector<RestorePasswordFragmentMediator> {
  private final Provider<RestorePasswordController> controllerProvider;
  private final Provider<IAccountGateway> accountGatewayProvider;

  public RestorePasswordFragmentMediator_MembersInjector(
      Provider<RestorePasswordController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<RestorePasswordFragmentMediator> create(
      Provider<RestorePasswordController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new RestorePasswordFragmentMediator_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(RestorePasswordFragmentMediator instance) {
    // Provider.get runs on every injectMembers call, so the scoping of the bound types decides
    // whether mediators share instances.
    injectMController(instance, controllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMController(RestorePasswordFragmentMediator instance, RestorePasswordController controller) {
    instance.controller = controller;
  }

  public static void injectMAccountGateway(RestorePasswordFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
