/*
 * Dagger factory for VipStatusController: get builds a new controller from the two providers on
 * each call, create wraps the providers, and newVipStatusController builds one directly from ready
 * instances. It lives in the controller's package because the constructor is package-private.
 */
package ru.lorrevio.client.v2.controlles.products;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class VipStatusController_Factory implements Factory<VipStatusController> {
    private final Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider;
    private final Provider<IAccountGateway> accountGatewayProvider;

    public VipStatusController_Factory(Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        this.mambaNetworkCallsManagerProvider = mambaNetworkCallsManagerProvider;
        this.accountGatewayProvider = accountGatewayProvider;
    }

    @Override
    public VipStatusController get() {
        // Providers are read on every call and a new controller is built each time; the @Singleton
        // scope is not applied in this method.
        return new VipStatusController(mambaNetworkCallsManagerProvider.get(), accountGatewayProvider.get());
    }

    public static VipStatusController_Factory create(Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider, Provider<IAccountGateway> accountGatewayProvider) {
        return new VipStatusController_Factory(mambaNetworkCallsManagerProvider, accountGatewayProvider);
    }

    public static VipStatusController newVipStatusController(MambaNetworkCallsManager mambaNetworkCallsManager, IAccountGateway accountGateway) {
        return new VipStatusController(mambaNetworkCallsManager, accountGateway);
    }
}
