/*
 * Supplies the BillingController to a MobilePaymentFragmentMediator. create wraps a provider. Each
 * injectMembers call takes a controller from that provider and passes it to injectMController,
 * which writes the mediator's package-private field directly.
 */
package ru.lorrevio.client.v2.view.billing.flow;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.billing.controllers.BillingController;

public final class MobilePaymentFragmentMediator_MembersInjector
        implements MembersInjector<MobilePaymentFragmentMediator> {
  private final Provider<BillingController> billingControllerProvider;

  public MobilePaymentFragmentMediator_MembersInjector(
      Provider<BillingController> billingControllerProvider) {
    this.billingControllerProvider = billingControllerProvider;
  }

  public static MembersInjector<MobilePaymentFragmentMediator> create(
      Provider<BillingController> billingControllerProvider) { 
      return new MobilePaymentFragmentMediator_MembersInjector(billingControllerProvider);
  }

  @Override
  public void injectMembers(MobilePaymentFragmentMediator instance) {
    // Asks the provider on every call, so whether the same controller is reused depends on the
    // provider.
    injectMController(instance, billingControllerProvider.get());
  }

  public static void injectMController(MobilePaymentFragmentMediator instance,
      BillingController controller) {
    instance.billingController = controller;
  }
}
