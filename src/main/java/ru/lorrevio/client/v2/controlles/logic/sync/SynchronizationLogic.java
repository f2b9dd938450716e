/*
 * Decides whether account data needs syncing by comparing a freshly made token with the last
 * stored one. Subclasses supply token storage and the account gateway. Every call that returns
 * true also stores the new token.
 */
package ru.lorrevio.client.v2.controlles.logic.sync;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;

public abstract class SynchronizationLogic {

	public boolean isNeedSynchronization() {
		// Offline, no sync is requested and the stored token is left unchanged.
		if (!MambaUtils.isNetworkConnected(MambaApplication.getContext())) {
			return false;
		}

		final SynchronizationToken newToken = createToken();
		final String currentToken = getLastToken();

		// With no stored token, the first check always stores the new one and requests a sync.
		if (currentToken == null) {
			setSynchronizationToken(newToken);
			return true;
		}
		final SynchronizationToken deserializedCurrentToken = SynchronizationToken.deserializeToken(currentToken);
		// The check fails, and a sync is requested, when the user id or display language differs,
		// or when two hours or more have passed since the stored token.
		if(deserializedCurrentToken.isFreshAndEquals(newToken)){
			return false;
		} else {
			setSynchronizationToken(newToken);
			return true;
		}
	}

	public abstract void resetSynchronizationToken();
	public abstract String getLastToken();
	public abstract void setSynchronizationToken(SynchronizationToken token);

	private SynchronizationToken createToken(){
		return SynchronizationToken.generate(getAccountGateway().getUserId());
	}

	public abstract IAccountGateway getAccountGateway();
}
