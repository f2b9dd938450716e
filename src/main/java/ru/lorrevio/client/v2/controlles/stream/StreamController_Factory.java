/*
 * Dagger factory that builds StreamController. get() pulls a network manager and a session
 * settings gateway from their providers and calls the package-private constructor.
 * newStreamController builds one directly from ready objects.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class StreamController_Factory implements Factory<StreamController> {

	private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;
	
	private final Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider;
	
	
	public StreamController_Factory(Provider<MambaNetworkCallsManager> networkCallsManagerProvider , Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider ) {
	    super();
		this.networkCallsManagerProvider = networkCallsManagerProvider;
		this.sessionSettingsGatewayProvider = sessionSettingsGatewayProvider;
		
	}
	
	@Override 
	public StreamController get() {
		// Each call reads both providers again and constructs a new controller; nothing is cached
		// in this factory.
		return new StreamController(networkCallsManagerProvider.get(), sessionSettingsGatewayProvider.get());
	}
	
	/**
	 * Static entry point that only wraps the two providers; no controller is built until get() is
	 * called.
	 */
	public static StreamController_Factory create(Provider<MambaNetworkCallsManager> networkCallsManagerProvider , Provider<ISessionSettingsGateway> sessionSettingsGatewayProvider ) { 
		return new StreamController_Factory(networkCallsManagerProvider, sessionSettingsGatewayProvider );
	}
	
	public static StreamController newStreamController(MambaNetworkCallsManager networkCallsManager , ISessionSettingsGateway sessionSettingsGateway) {
		return new StreamController(networkCallsManager, sessionSettingsGateway);
	}
}
