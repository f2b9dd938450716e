/*
 * Dagger members injector that fills the mediator's three @Inject fields from providers. create
 * only wraps the providers. injectMembers calls get() on each provider once per injection and
 * hands the results to the static setters, which assign the fields directly. Those direct writes
 * need the fields to be package-visible, which is why the mediator's injected fields are not
 * private. The fields are set in the order getUpController, productsController, accountGateway.
 */
package ru.lorrevio.client.v2.view.products;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.products.GetUpController;
import ru.lorrevio.client.v2.controlles.products.ProductsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class GetUpActivityMediator_MembersInjector implements MembersInjector<GetUpActivityMediator> {
  private final Provider<GetUpController> getUpControllerProvider;

  private final Provider<ProductsController> productsControllerProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public GetUpActivityMediator_MembersInjector(
      Provider<GetUpController> getUpControllerProvider,
      Provider<ProductsController> productsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.getUpControllerProvider = getUpControllerProvider;
    this.productsControllerProvider = productsControllerProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<GetUpActivityMediator> create(
      Provider<GetUpController> getUpControllerProvider,
      Provider<ProductsController> productsControllerProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new GetUpActivityMediator_MembersInjector(
        getUpControllerProvider, productsControllerProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(GetUpActivityMediator instance) {
    // Each call asks the providers again, so whether two mediators share a controller depends on
    // the provider, not on this class.
    injectMGetUpController(instance, getUpControllerProvider.get());
    injectMProductsController(instance, productsControllerProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMGetUpController(
      GetUpActivityMediator instance, GetUpController getUpController) {
    instance.getUpController = getUpController;
  }

  public static void injectMProductsController(
      GetUpActivityMediator instance, ProductsController productsController) {
    instance.productsController = productsController;
  }

  public static void injectMAccountGateway(
      GetUpActivityMediator instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
