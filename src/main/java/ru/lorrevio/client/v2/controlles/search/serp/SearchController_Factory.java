/*
 * Dagger factory that builds a SearchController from two providers, pulling a network manager and
 * a session gateway from them on every get call.
 */
package ru.lorrevio.client.v2.controlles.search.serp;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class SearchController_Factory implements Factory<SearchController> {

    private final Provider<MambaNetworkCallsManager> managerProvider;
    private final Provider<ISessionSettingsGateway> gatewayProvider;

    public SearchController_Factory(Provider<MambaNetworkCallsManager> managerProvider, Provider<ISessionSettingsGateway> gatewayProvider) {
        this.managerProvider = managerProvider;
        this.gatewayProvider = gatewayProvider;
    }

    @Override
    public SearchController get() {
        // Each get() constructs a new controller, so any single-instance behaviour must come from
        // the component's scoping and not from this factory.
        return new SearchController(managerProvider.get(), gatewayProvider.get());
    }

    public static SearchController_Factory create(Provider<MambaNetworkCallsManager> managerProvider, Provider<ISessionSettingsGateway> gatewayProvider) {
        return new SearchController_Factory(managerProvider,gatewayProvider);
    }

    /**
     * Builds a controller directly from ready instances, bypassing the providers.
     */
    public static SearchController newSearchController(MambaNetworkCallsManager manager, ISessionSettingsGateway gateway) {
        return new SearchController(manager,gateway);
    }
}
