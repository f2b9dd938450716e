/*
 * Fills the accountGateway field of RegistrationFormBuilderHelper from a Dagger provider.
 * injectMembers fetches one gateway and hands it to the static setter, which writes the
 * package-private field directly.
 */
package ru.lorrevio.client.v2.view.registration.universal;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class RegistrationFormBuilderHelper_MembersInjector implements MembersInjector<RegistrationFormBuilderHelper> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  public RegistrationFormBuilderHelper_MembersInjector(
      Provider<IAccountGateway> accountGatewayProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<RegistrationFormBuilderHelper> create(
      Provider<IAccountGateway> accountGatewayProvider) {
    return new RegistrationFormBuilderHelper_MembersInjector(accountGatewayProvider);
  }

  @Override
  public void injectMembers(RegistrationFormBuilderHelper instance) {
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * The setter is named after mAccountGateway but writes the field accountGateway; it is static,
   * so the field can be set without an injector.
   */
  public static void injectMAccountGateway(RegistrationFormBuilderHelper instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }
}
