/*
 * Fills the invitation controller field of a VisitorStatisticsFragmentMediator through Dagger.
 * injectMembers asks the provider for a value on each call and passes it to the static helper,
 * which assigns the package-private field directly. create is a static factory that does the same
 * as the constructor.
 */
package ru.lorrevio.client.v2.view.visitors;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.invite.InvitationController;

public final class VisitorStatisticsFragmentMediator_MembersInjector
    implements MembersInjector<VisitorStatisticsFragmentMediator> {
  /**
   * Kept as a provider, so each injection takes its controller from the provider at that moment
   * rather than at construction.
   */
  private final Provider<InvitationController> invitationControllerProvider;

  public VisitorStatisticsFragmentMediator_MembersInjector(
      Provider<InvitationController> invitationControllerProvider) {
    this.invitationControllerProvider = invitationControllerProvider;
  }

  public static MembersInjector<VisitorStatisticsFragmentMediator> create(
      Provider<InvitationController> invitationControllerProvider) {
    return new VisitorStatisticsFragmentMediator_MembersInjector(invitationControllerProvider);
  }

  @Override
  public void injectMembers(VisitorStatisticsFragmentMediator instance) {
    injectMInvitationController(instance, invitationControllerProvider.get());
  }

  /**
   * A static method that can also be called with a controller obtained elsewhere; it works only
   * because the target field is not private and the class shares its package.
   */
  public static void injectMInvitationController(
      VisitorStatisticsFragmentMediator instance,
      InvitationController invitationController) {
    instance.invitationController = invitationController;
  }
}
