/*
 * Dagger members injector for GcmManager: it keeps providers for the session settings gateway and
 * the network manager. injectMembers takes one value from each and assigns it to the matching
 * package-visible field.
 */
package ru.lorrevio.client.gcm;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkManager;

public final class GcmManager_MembersInjector implements MembersInjector<GcmManager> {
    private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;
    private final Provider<MambaNetworkManager> networkManagerProvider;

    public GcmManager_MembersInjector(
            Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
            Provider<MambaNetworkManager> networkManagerProvider) {
        this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
        this.networkManagerProvider = networkManagerProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<GcmManager> create(
            Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider,
            Provider<MambaNetworkManager> networkManagerProvider) {
        return new GcmManager_MembersInjector(
                sessionSettingsGatewayProvider, networkManagerProvider);
    }

    @Override
    public void injectMembers(GcmManager instance) {
        // Each injection asks the providers again, so whether instances are shared depends on
        // their bindings.
        injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
        injectMNetworkManager(instance, networkManagerProvider.get());
    }

    /**
     * These static helpers let a single field be set without an injector instance.
     */
    public static void injectMSessionSettingsGateway(
            GcmManager instance, ISessionSettingsGateway mSessionSettingsGateway) {
        instance.sessionSettingsGateway = mSessionSettingsGateway;
    }

    public static void injectMNetworkManager(
            GcmManager instance, MambaNetworkManager mNetworkManager) {
        instance.networkManager = mNetworkManager;
    }
}
