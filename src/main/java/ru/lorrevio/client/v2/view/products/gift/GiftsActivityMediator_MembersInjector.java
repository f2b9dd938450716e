/*
 * Fills GiftsActivityMediator's two injected fields, the gifts controller and the account gateway,
 * from a Provider for each. injectMembers fetches one value from each provider and stores it
 * through the static helpers below. The mediator triggers this from onMediatorCreate through the
 * application component. It must run before onGiftButtonClick is used, since that method reads the
 * account gateway.
 */
package ru.lorrevio.client.v2.view.products.gift;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.products.GiftsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class GiftsActivityMediator_MembersInjector
    implements MembersInjector<GiftsActivityMediator> {
  private final Provider<GiftsController> giftsControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public GiftsActivityMediator_MembersInjector(
      Provider<GiftsController> giftsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.giftsControllerProvider = giftsControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  /**
   * Static factory that does the same as the constructor, for use by the component.
   */
  public static MembersInjector<GiftsActivityMediator> create(
      Provider<GiftsController> giftsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new GiftsActivityMediator_MembersInjector(
        giftsControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(GiftsActivityMediator instance) {
    injectMController(instance, giftsControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Assigns the field directly, which is possible because the mediator's injected fields are
   * package-private in the same package.
   */
  public static void injectMController(
      GiftsActivityMediator instance, GiftsController mController) {
    instance.giftsController = mController;
  }

  /**
   * Same direct assignment for the account gateway; onGiftButtonClick reads this field.
   */
  public static void injectMAccountGateway(
      GiftsActivityMediator instance, IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }
}
