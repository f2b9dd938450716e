/*
 * Injector for the two fields that ShowcaseBaseMediator declares, under Dagger's MembersInjector
 * contract. injectMembers takes one value from each provider per call and assigns it. The static
 * helpers do the same assignment for a single field, and
 * CoinsShowcaseFragmentMediator_MembersInjector calls them to fill these fields on its subclass.
 */
package ru.lorrevio.client.v2.view.showcase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * The type parameters only mirror the mediator's, so one injector type serves any fragment and
 * response type.
 */
public final class ShowcaseBaseMediator_MembersInjector<ShowcaseFragmentClass extends BaseFragment, DataResponse>
          implements MembersInjector<ShowcaseBaseMediator<ShowcaseFragmentClass, DataResponse>> {
  private final Provider<BillingController> billingControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  public ShowcaseBaseMediator_MembersInjector(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    this.billingControllerProvider = billingControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the type arguments inferred where it is
   * called.
   */
  public static <ShowcaseFragmentClass extends BaseFragment, DataResponse> MembersInjector<ShowcaseBaseMediator<ShowcaseFragmentClass, DataResponse>> create(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
    return new ShowcaseBaseMediator_MembersInjector<ShowcaseFragmentClass, DataResponse>(
        billingControllerProvider, sessionSettingsGatewayProvider);
  }

  @Override
  public void injectMembers(ShowcaseBaseMediator<ShowcaseFragmentClass, DataResponse> instance) {
    injectMBillingController(instance, billingControllerProvider.get());
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
  }

  public static <ShowcaseFragmentClass extends BaseFragment, DataResponse> void injectMBillingController(
      ShowcaseBaseMediator<ShowcaseFragmentClass, DataResponse> instance,
      BillingController mBillingController) {
    // A direct field write, possible because the field is package-private and this class shares
    // its package.
    instance.billingController = mBillingController;
  }

  public static <ShowcaseFragmentClass extends BaseFragment, DataResponse> void injectMSessionSettingsGateway(
      ShowcaseBaseMediator<ShowcaseFragmentClass, DataResponse> instance,
      ISessionSettingsGateway mSessionSettingsGateway) {
    instance.sessionSettingsGateway = mSessionSettingsGateway;
  }
}
