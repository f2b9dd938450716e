/*
 * Fills the two @Inject fields of SocialPhotosFetcher from Dagger providers. Each call to
 * injectMembers takes one instance from each provider, the account gateway first and then the
 * network manager, and assigns them straight to the fields. These assignments from another class
 * need the fields to be at least package-visible. The static inject methods do the same assignment
 * with a value already in hand, and create does the same as the constructor.
 */
package ru.lorrevio.client.v2.domain.social;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class SocialPhotosFetcher_MembersInjector implements MembersInjector<SocialPhotosFetcher> {
  private final Provider<IAccountGateway> accountGatewayProvider;

  private final Provider<MambaNetworkManager> networkManagerProvider;

  public SocialPhotosFetcher_MembersInjector(Provider<IAccountGateway> accountGatewayProvider, Provider<MambaNetworkManager> networkManagerProvider) {
    this.accountGatewayProvider = accountGatewayProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<SocialPhotosFetcher> create(Provider<IAccountGateway> accountGatewayProvider, Provider<MambaNetworkManager> networkManagerProvider) {
    return new SocialPhotosFetcher_MembersInjector(accountGatewayProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(SocialPhotosFetcher instance) {
    injectMAccountGateway(instance, accountGatewayProvider.get());
    injectMNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectMAccountGateway(SocialPhotosFetcher instance, IAccountGateway accountGateway) {
    instance.accountGateway = accountGateway;
  }

  public static void injectMNetworkManager(SocialPhotosFetcher instance, MambaNetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
