/*
 * Dagger members injector for VisitorsFragmentMediator. It holds one provider for each of the
 * visitors controller, the promo controller and the account gateway. injectMembers takes one
 * instance from each provider and writes it into the matching package-private field.
 */
package ru.lorrevio.client.v2.view.visitors;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.controlles.advertising.PromoController;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public final class VisitorsFragmentMediator_MembersInjector implements MembersInjector<VisitorsFragmentMediator> {
    private final Provider<VisitorsController> visitorsControllerProvider;
    private final Provider<PromoController> promoControllerProvider;
    private final Provider<IAccountGateway> accountGatewayProvider;

    /**
     * Keeps the providers without calling them; instances are requested only when injectMembers
     * runs.
     */
    public VisitorsFragmentMediator_MembersInjector(Provider<VisitorsController> visitorsControllerProvider,
                                                    Provider<PromoController> promoControllerProvider,
                                                    Provider<IAccountGateway> accountGatewayProvider) {
        this.visitorsControllerProvider = visitorsControllerProvider;
        this.promoControllerProvider = promoControllerProvider;
        this.accountGatewayProvider = accountGatewayProvider;
    }

    public static MembersInjector<VisitorsFragmentMediator> create(Provider<VisitorsController> visitorsControllerProvider,
                                                                   Provider<PromoController> promoControllerProvider,
                                                                   Provider<IAccountGateway> accountGatewayProvider) {
        return new VisitorsFragmentMediator_MembersInjector(visitorsControllerProvider, promoControllerProvider, accountGatewayProvider);
    }

    @Override
    public void injectMembers(VisitorsFragmentMediator instance) {
        // Each call asks the providers again, so whether the same instances come back depends on
        // how those providers are scoped.
        injectMController(instance, visitorsControllerProvider.get());
        injectMPromoController(instance, promoControllerProvider.get());
        injectMAccountGateway(instance, accountGatewayProvider.get());
    }

    /**
     * Static setters assign a field directly, bypassing the providers. They need the target fields
     * to be non-private and in this package.
     */
    public static void injectMController(VisitorsFragmentMediator instance, VisitorsController visitorsController) {
        instance.visitorsController = visitorsController;
    }

    public static void injectMPromoController(VisitorsFragmentMediator instance, PromoController promoController) {
        instance.promoController = promoController;
    }

    public static void injectMAccountGateway(VisitorsFragmentMediator instance, IAccountGateway accountGateway) {
        instance.accountGateway = accountGateway;
    }
}
