/*
 * Dagger factory for StreamGlyphController. Only the network manager is supplied, because the
 * controller creates its own throttler.
 */
package ru.lorrevio.client.v2.controlles.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;

public final class StreamGlyphController_Factory implements Factory<StreamGlyphController> {

	private final Provider<MambaNetworkCallsManager> networkCallsManagerProvider;
	
	
	public StreamGlyphController_Factory(Provider<MambaNetworkCallsManager> networkCallsManagerProvider ) {
	    super();
		this.networkCallsManagerProvider = networkCallsManagerProvider;
		
	}
	
	@Override 
	public StreamGlyphController get() {
		// Each get() builds a new controller and with it a new throttler, so only callers that
		// share one instance share its limit.
		return new StreamGlyphController(networkCallsManagerProvider.get());
	}
	
	public static StreamGlyphController_Factory create(Provider<MambaNetworkCallsManager> networkCallsManagerProvider ) { 
		return new StreamGlyphController_Factory(networkCallsManagerProvider );
	}
	
	public static StreamGlyphController newStreamGlyphController(MambaNetworkCallsManager networkCallsManager) {
		return new StreamGlyphController(networkCallsManager);
	}
}
