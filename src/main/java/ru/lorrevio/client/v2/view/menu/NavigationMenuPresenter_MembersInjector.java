/*
 * Dagger members injector for NavigationMenuPresenter. It takes an IAccountGateway from its
 * provider and writes it straight into the presenter's field, which is why that field cannot be
 * private.
 */
package ru.lorrevio.client.v2.view.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class NavigationMenuPresenter_MembersInjector implements MembersInjector<NavigationMenuPresenter> {

    private final Provider<IAccountGateway> accountGatewayProvider;

    public NavigationMenuPresenter_MembersInjector(Provider<IAccountGateway> accountGatewayProvider) {
        this.accountGatewayProvider = accountGatewayProvider;
    }

    public static MembersInjector<NavigationMenuPresenter> create(Provider<IAccountGateway> accountGatewayProvider) {
        return new NavigationMenuPresenter_MembersInjector(accountGatewayProvider);
    }

    @Override
    public void injectMembers(NavigationMenuPresenter instance) {
        // Asks the provider on every injection; whether presenters share one gateway depends on
        // the provider's binding.
        injectMAccountGateway(instance, accountGatewayProvider.get());
    }

    public static void injectMAccountGateway(NavigationMenuPresenter instance,
                                             IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }
}
