/*
 * Runs profile search requests and relays their outcome to a caller's ObjectCallback. Each search
 * overload funnels into the four-argument search, which builds a response handler and asks the
 * network manager for a request. It then passes that request and the caller's callback to
 * bindAndExecute. The handler later takes the callback back through unbindCallback and delivers
 * either the ISearch result or an error. The controller also lazily owns one Searcher, built
 * around itself and the session settings gateway.
 */
package ru.lorrevio.client.v2.controlles.search.serp;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.search.serp.api.Searcher;
import ru.lorrevio.client.v2.view.search.serp.api.SearcherApi5;

@Singleton
public class SearchController extends BaseController {

    final static String TAG = SearchController.class.getSimpleName();

    private final MambaNetworkCallsManager networkCallsManager;
    private final ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Null until the first getSearcher call, then kept for the controller's lifetime.
     */
    private Searcher searcher;

    @Inject
    SearchController(MambaNetworkCallsManager networkCallsManager,
                       ISessionSettingsGateway sessionSettingsGateway) {
        this.networkCallsManager = networkCallsManager;
        this.sessionSettingsGateway = sessionSettingsGateway;
    }

    /**
     * Builds a SearcherApi5 only when none exists yet, then returns that one instance on every
     * later call.
     */
    public Searcher getSearcher() {
        if (searcher == null) {
            searcher = new SearcherApi5(this, sessionSettingsGateway);
        }
        return searcher;
    }

    /**
     * Same as search with limit 0 and no navigation, so the caller receives an ISearch through the
     * same handler as any other search.
     */
    public void getSearchFilters(ViewMediator viewMediator, Callbacks.ObjectCallback<ISearch> callback) {
        search(viewMediator, 0, callback);
    }

    /**
     * Searches without navigation by passing null to the full overload.
     */
    public void search(ViewMediator viewMediator, int limit, Callbacks.ObjectCallback<ISearch> callback) {
        search(viewMediator, limit, null, callback);
    }

    public void search(ViewMediator viewMediator, int limit, SearchNavigation navigation, Callbacks.ObjectCallback<ISearch> callback) {
        LogHelper.d(TAG, "Search request with navigation: " + navigation + ", limit: " + limit);
        // The view mediator supplies the error strategy, which becomes the nullable error callback
        // of the response handler.
        ResolveErrorCallback viewStrategyCallback = viewMediator.getErrorStrategyCallback();
        ApiResponseCallback<ISearch> apiCallback = createResponseCallback(viewMediator, viewStrategyCallback);
        bindAndExecute(viewMediator, callback, networkCallsManager.search(limit, navigation, apiCallback));
    }


    private ApiResponseCallback<ISearch> createResponseCallback(ViewMediator viewMediator,
                                                                @Nullable ResolveErrorCallback errorCallback) {
        return new ControllerApiResponse<ISearch>(viewMediator, errorCallback) {
            @Override
            public void onApiResponse(ISearch result) {
                onSearchLoaded(result);
            }
            
            // A null result is reported as onError(null), so callers must accept a null error
            // info; when unbindCallback yields no callback, the result is only logged.
            public void onSearchLoaded(ISearch searchResult) {
                LogHelper.d(TAG, "On Search Results loaded: " + searchResult);
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                if (callback != null) {
                    if (searchResult != null) {
                        LogHelper.d(TAG, "Send results");
                        callback.onObjectReceived(searchResult);
                    } else {
                        LogHelper.e(TAG, "Failed to make search request");
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                // Only unresolvable errors go further; for resolvable ones the callback is not
                // taken here.
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                    // For NOT_REAL and NEED_EMAIL_CONFIRMATION the callback is still taken through
                    // unbindCallback but is never told of the error.
                    int errorType = getErrorType();
                    if (errorType != ApiError.NOT_REAL &&
                            errorType != ApiError.NEED_EMAIL_CONFIRMATION && callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }
}
