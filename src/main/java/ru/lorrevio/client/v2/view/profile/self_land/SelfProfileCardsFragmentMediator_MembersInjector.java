/*
 * Fills the three @Inject fields of SelfProfileCardsFragmentMediator from Dagger Providers. The
 * providers are captured once at construction. Each injectMembers call asks every provider for a
 * value and writes it straight into the package-private field through the static inject methods,
 * which can also set a single field on its own.
 */
package ru.lorrevio.client.v2.view.profile.self_land;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class SelfProfileCardsFragmentMediator_MembersInjector implements MembersInjector<SelfProfileCardsFragmentMediator> {
  private final Provider<InvitationController> invitationControllerProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public SelfProfileCardsFragmentMediator_MembersInjector(Provider<InvitationController> invitationControllerProvider, Provider<LoginController> loginControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
    this.invitationControllerProvider = invitationControllerProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same providers.
   */
  public static MembersInjector<SelfProfileCardsFragmentMediator> create(Provider<InvitationController> invitationControllerProvider, Provider<LoginController> loginControllerProvider, Provider<IAccountGateway> accountGatewayProvider) {
      return new SelfProfileCardsFragmentMediator_MembersInjector(invitationControllerProvider, loginControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(SelfProfileCardsFragmentMediator instance) {
    // Each call takes a value from every provider, in the order invitation controller, login
    // controller, account gateway; whether values are shared across calls depends on how the
    // providers are scoped.
    injectMInvitationController(instance, invitationControllerProvider.get());
    injectMLoginController(instance, loginControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMInvitationController(SelfProfileCardsFragmentMediator instance, InvitationController invitationController) {
    // These direct field writes require the mediator's fields to stay non-private.
    instance.invitationController = invitationController;
  }

  public static void injectMLoginController(SelfProfileCardsFragmentMediator instance, LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectMAccountGateway(SelfProfileCardsFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
