/*
 * Dagger MembersInjector that sets the injected account gateway on a SimpleRedirection.
 */
package ru.lorrevio.client.v2.utils.initialization.deeplink;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class SimpleRedirection_MembersInjector implements MembersInjector<SimpleRedirection> {
    private final Provider<IAccountGateway> accountGatewayProvider;

    public SimpleRedirection_MembersInjector(Provider<IAccountGateway> accountGatewayProvider) {
        this.accountGatewayProvider = accountGatewayProvider;
    }

    public static MembersInjector<SimpleRedirection> create(Provider<IAccountGateway> accountGatewayProvider) {
        return new SimpleRedirection_MembersInjector(accountGatewayProvider);
    }

    @Override
    public void injectMembers(SimpleRedirection instance) {
        // A fresh get call is made for every injected instance.
        injectMAccountGateway(instance, accountGatewayProvider.get());
    }

    /**
     * The direct assignment relies on the field being package-private.
     */
    public static void injectMAccountGateway(SimpleRedirection instance,
                                             IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }
}
