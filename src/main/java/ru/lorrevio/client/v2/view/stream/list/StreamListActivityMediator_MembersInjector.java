/*
 * Fills the two @Inject fields of StreamListActivityMediator from providers. create only wraps the
 * providers. injectMembers asks each provider for a value and assigns it through the static
 * setters, which write the package-private fields directly.
 */
package ru.lorrevio.client.v2.view.stream.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;

public final class StreamListActivityMediator_MembersInjector implements MembersInjector<StreamListActivityMediator> {
  private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

  private final Provider<IAccountGateway> accountGatewayProvider;

  public StreamListActivityMediator_MembersInjector(
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
    this.accountGatewayProvider = accountGatewayProvider;
  }

  public static MembersInjector<StreamListActivityMediator> create(
      Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
      Provider<IAccountGateway> accountGatewayProvider) {
    return new StreamListActivityMediator_MembersInjector(
        sessionSettingsGatewayProvider, accountGatewayProvider);
  }

  @Override
  public void injectMembers(StreamListActivityMediator instance) {
    // Each call fetches values from the providers, so whether instances are shared depends on how
    // those providers are scoped.
    injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    injectMAccountGateway(instance, accountGatewayProvider.get());
  }

  /**
   * The field is written directly, so it must stay non-private and in this package.
   */
  public static void injectMSessionSettingsGateway(StreamListActivityMediator instance,
      ISessionSettingsGateway mSessionSettingsGateway) {
    instance.sessionSettingsGateway = mSessionSettingsGateway;
  }

  public static void injectMAccountGateway(StreamListActivityMediator instance,
      IAccountGateway mAccountGateway) {
    instance.accountGateway = mAccountGateway;
  }
}
