/*
 * Fills in the two dependencies that TryVipFragmentMediator takes from ShowcaseBaseMediator: the
 * billing controller and the session settings gateway. It holds one Provider for each.
 * injectMembers asks each provider for a value and stores it through the base class's static
 * injector helpers, so the fields are filled in the same way for every mediator that extends the
 * base. The mediator triggers this itself through component.inject(this).
 */
package ru.lorrevio.client.v2.view.products;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.view.showcase.ShowcaseBaseMediator_MembersInjector;

public final class TryVipFragmentMediator_MembersInjector
    implements MembersInjector<TryVipFragmentMediator> {
  private final Provider<BillingController> billingControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public TryVipFragmentMediator_MembersInjector(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.billingControllerProvider = billingControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  /**
   * Static factory that does the same as the constructor, for use by the component.
   */
  public static MembersInjector<TryVipFragmentMediator> create(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new TryVipFragmentMediator_MembersInjector(
        billingControllerProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(TryVipFragmentMediator instance) {
    // get() is called on every injection, so the provider decides whether each mediator shares an
    // instance or receives its own.
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(
        instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(
        instance, sessionSettingsGatewayProvider.get());
  }
}
