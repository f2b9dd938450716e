/*
 * Dagger members injector for ReminderUtils. It holds a provider for the account gateway, and on
 * each injectMembers call it asks the provider for a value and writes it into the instance's
 * accountGateway field.
 */
package ru.lorrevio.client.v2.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class ReminderUtils_MembersInjector implements MembersInjector<ReminderUtils> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  public ReminderUtils_MembersInjector(Provider<IAccountGateway> accountGatewayProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<ReminderUtils> create(
      Provider<IAccountGateway> accountGatewayProvider) {
    return new ReminderUtils_MembersInjector(accountGatewayProvider);
  }

  @Override
  public void injectMembers(ReminderUtils instance) {
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  public static void injectMAccountGateway(
      ReminderUtils instance, IAccountGateway accountGateway) {
    // Writes the field directly; this works because accountGateway in ReminderUtils is
    // package-visible and this class shares its package.
    instance.accountGateway = accountGateway;
  }
}
