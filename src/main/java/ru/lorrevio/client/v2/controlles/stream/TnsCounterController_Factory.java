/*
 * Dagger factory for TnsCounterController, whose constructor takes an Android Context, the network
 * manager and the session settings gateway, in that order.
 */
package ru.lorrevio.client.v2.controlles.stream;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class TnsCounterController_Factory implements Factory<TnsCounterController> {

	private final Provider<Context> contextProvider;

	private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;

	private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;

	
	public TnsCounterController_Factory(
            Provider<Context> contextProvider,
            Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
            Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider ) {
	    super();
        this.contextProvider = contextProvider;
		this.networkCallsManagerProvider = networkCallsManagerProvider;
		this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
	}
	
	@Override 
	public TnsCounterController get() {
		// Reads all three providers on every call and passes their values by position, so this
		// line must follow the constructor's parameter order.
		return new TnsCounterController(contextProvider.get(), networkCallsManagerProvider.get(), sessionSettingsGatewayProvider.get());
	}
	
	/**
	 * Static wrapper around the constructor. Unlike the other two factories, this one has no
	 * method that builds a controller from ready objects.
	 */
	public static TnsCounterController_Factory create(
	        Provider<Context> contextProvider,
	        Provider<MambaNetworkCallsManager> networkCallsManagerProvider,
	        Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider) {
		return new TnsCounterController_Factory(contextProvider, networkCallsManagerProvider, sessionSettingsGatewayProvider );
	}
}
