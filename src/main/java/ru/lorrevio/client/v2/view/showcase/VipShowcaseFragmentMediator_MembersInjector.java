/*
 * Fills a VipShowcaseFragmentMediator's injected fields from four providers. injectMembers sets
 * the billing controller and the session settings gateway through the base mediator's injector,
 * then sets the VIP status controller and the account gateway directly. The providers are held
 * from construction and queried only when injectMembers runs.
 */
package ru.lorrevio.client.v2.view.showcase;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.controlles.products.VipStatusController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class VipShowcaseFragmentMediator_MembersInjector
    implements MembersInjector<VipShowcaseFragmentMediator> {
  private final Provider<BillingController> billingControllerProvider;

  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<VipStatusController> vipControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public VipShowcaseFragmentMediator_MembersInjector(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<VipStatusController> vipControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.billingControllerProvider = billingControllerProvider;
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.vipControllerProvider = vipControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  /**
   * Static factory that is equivalent to the constructor. The arguments are passed through in the
   * same order as the constructor's parameters.
   */
  public static MembersInjector<VipShowcaseFragmentMediator> create(
      Provider<BillingController> billingControllerProvider,
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<VipStatusController> vipControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new VipShowcaseFragmentMediator_MembersInjector(
        billingControllerProvider,
        sessionSettingsGatewayProvider,
        vipControllerProvider,
        accountGatewayProvider);
  }

  @Override
  public void injectMembers(VipShowcaseFragmentMediator instance) {
    // get is called on each provider for every injectMembers call, so a provider that creates new
    // objects gives each mediator its own instances.
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(
        instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(
        instance, sessionSettingsGatewayProvider.get());
    injectMVipController(instance, vipControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Writes the package-private vipStatusController field, even though the method name says
   * VipController.
   */
  public static void injectMVipController(
      VipShowcaseFragmentMediator instance, VipStatusController vipController) {
    instance.vipStatusController = vipController;
  }

  /**
   * Sets accountGateway, which onMediatorStart reads, so injection must happen before the mediator
   * starts.
   */
  public static void injectMAccountGateway(
      VipShowcaseFragmentMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
