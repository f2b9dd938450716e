/*
 * Dagger members injector that sets the accountGateway field of CardsPresenter. Each injectMembers
 * call asks the provider for a value and assigns it directly. This works because the field is
 * package-private and this class is in the same package.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class CardsPresenter_MembersInjector implements MembersInjector<CardsPresenter> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  public CardsPresenter_MembersInjector(Provider<IAccountGateway> accountGatewayProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
  }

  @Override
  public void injectMembers(CardsPresenter instance) {
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * Builds the injector from a provider of the account gateway.
   */
  public static MembersInjector<CardsPresenter> create(Provider<IAccountGateway> accountGatewayProvider) {
    return new CardsPresenter_MembersInjector(accountGatewayProvider);
  }

  public static void injectMAccountGateway(CardsPresenter instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
