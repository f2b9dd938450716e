/*
 * Dagger MembersInjector for MyLinkRedirection. It holds providers for the account gateway and the
 * network manager and writes their values into the redirection's package-private fields, whether
 * it is invoked as an instance or through its static helpers.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkManager;

/**
 * The static create method and the constructor both just capture the two providers. No value is
 * fetched until injectMembers runs.
 */
public final class MyLinkRedirection_MembersInjector implements MembersInjector<MyLinkRedirection> {
    private final Provider<IAccountGateway> accountGatewayProvider;
    private final Provider<MambaNetworkManager> networkManagerProvider;

    public MyLinkRedirection_MembersInjector(Provider<IAccountGateway> accountGatewayProvider,
                                             Provider<MambaNetworkManager> networkManagerProvider) {
        this.accountGatewayProvider = accountGatewayProvider;
        this.networkManagerProvider = networkManagerProvider;
    }

    public static MembersInjector<MyLinkRedirection> create(Provider<IAccountGateway> accountGatewayProvider,
                                                            Provider<MambaNetworkManager> networkManagerProvider) {
        return new MyLinkRedirection_MembersInjector(accountGatewayProvider, networkManagerProvider);
    }

    @Override
    public void injectMembers(MyLinkRedirection instance) {
        // Each injection calls get on both providers, so the provider decides whether the instance
        // is shared or new.
        injectMAccountGateway(instance, accountGatewayProvider.get());
        injectMNetworkManager(instance, networkManagerProvider.get());
    }

    public static void injectMAccountGateway(MyLinkRedirection instance,
                                             IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }

    public static void injectMNetworkManager(MyLinkRedirection instance,
                                             MambaNetworkManager networkManager) {
        instance.networkManager = networkManager;
    }
}
