/*
 * Dagger members injector for EmailConfirmationFragmentMediator: it keeps providers of the
 * confirmation controller and the account gateway and, on each injectMembers call, takes one value
 * from each and writes them into the mediator's confirmationController and accountGateway fields.
 */
package ru.lorrevio.client.v2.view.email.confirmation;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.confirmation.email.EmailConfirmationController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class EmailConfirmationFragmentMediator_MembersInjector implements MembersInjector<EmailConfirmationFragmentMediator> {
  private final Provider<EmailConfirmationController> controllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public EmailConfirmationFragmentMediator_MembersInjector(
      Provider<EmailConfirmationController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.controllerProvider = controllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<EmailConfirmationFragmentMediator> create(
      Provider<EmailConfirmationController> controllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new EmailConfirmationFragmentMediator_MembersInjector(controllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(EmailConfirmationFragmentMediator instance) {
    // The controller is set before the gateway; each provider is asked once per injection.
    injectMController(instance, controllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Static setters let a caller fill one field directly with a given value, without a provider.
   */
  public static void injectMController(EmailConfirmationFragmentMediator instance, EmailConfirmationController controller) {
    instance.confirmationController = controller;
  }

  public static void injectMAccountGateway(EmailConfirmationFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
