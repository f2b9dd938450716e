/*
 * A Dagger factory that builds EncountersController from providers for the network calls manager
 * and the account gateway.
 */
package ru.lorrevio.client.v2.controlles.encounters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class EncountersController_Factory
        implements Factory<EncountersController>
{
    /**
     * Asked for a value each time get() runs.
     */
    private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;
    private final Provider<IAccountGateway> accountGatewayProvider;

    public EncountersController_Factory(Provider<MambaNetworkCallsManager> networkcallsmanagerProvider, Provider<IAccountGateway> accountgatewayProvider)
    {
        networkCallsManagerProvider = networkcallsmanagerProvider;
        accountGatewayProvider = accountgatewayProvider;
    }

    @Override
    public EncountersController get()
    {
        // Each call asks both providers for their current values and constructs a new controller.
        return new EncountersController(networkCallsManagerProvider.get(), accountGatewayProvider.get());
    }

    public static EncountersController_Factory create(Provider<MambaNetworkCallsManager> networkcallsmanagerProvider, Provider<IAccountGateway> accountgatewayProvider)
    {
        return new EncountersController_Factory(networkcallsmanagerProvider, accountgatewayProvider);
    }

    /**
     * Builds the controller directly from ready instances, bypassing the providers.
     */
    public static EncountersController newEncountersController(MambaNetworkCallsManager mambanetworkcallsmanager, IAccountGateway accountgateway)
    {
        return new EncountersController(mambanetworkcallsmanager, accountgateway);
    }
}
