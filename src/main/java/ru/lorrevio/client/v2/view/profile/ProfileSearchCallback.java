/*
 * Forwards a search response to the mediator, which persists the results and updates search
 * navigation; the callback then marks content loaded, and any error sets state -1.
 */
package ru.lorrevio.client.v2.view.profile;

import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.network.api.data.ISearch;

class ProfileSearchCallback implements Callbacks.ObjectCallback<ISearch> {

    /**
     * Must be assigned before a response arrives, because both methods use it without a check.
     */
    ProfileFragmentMediator mediator;

    @Override
    public void onObjectReceived(ISearch result) {
        onSearchReceived(result);
    }

    public void onSearchReceived(ISearch result) {
        mediator.handleSearchResult(result);
        mediator.setLoadState(1);
    }

    @Override
    public void onError(ProcessErrorInfo errorInfo) {
        mediator.handleError(-1, errorInfo);
    }
}
