/*
 * Fills a ShowcaseFragmentMediator's billing controller and session settings gateway. Each
 * injectMembers call takes a value from each provider and hands it to the matching static setter
 * of ShowcaseBaseMediator_MembersInjector. Whether two mediators share one instance depends on how
 * the providers are scoped.
 */
package ru.lorrevio.client.v2.view.showcase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class ShowcaseFragmentMediator_MembersInjector<ShowcaseFragmentClass extends ShowcaseFragment>
    implements MembersInjector<ShowcaseFragmentMediator<ShowcaseFragmentClass>> {
  private final Provider<BillingController> billingControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public ShowcaseFragmentMediator_MembersInjector(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.billingControllerProvider = billingControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, typed for the caller's fragment
   * class.
   */
  public static <ShowcaseFragmentClass extends ShowcaseFragment> MembersInjector<ShowcaseFragmentMediator<ShowcaseFragmentClass>> create(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new ShowcaseFragmentMediator_MembersInjector<ShowcaseFragmentClass>(
        billingControllerProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(ShowcaseFragmentMediator<ShowcaseFragmentClass> instance) {
    // Providers are read on every call, not once at construction.
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(
        instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(
        instance, sessionSettingsGatewayProvider.get());
  }
}
