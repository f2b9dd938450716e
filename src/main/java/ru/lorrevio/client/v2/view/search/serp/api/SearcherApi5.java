/*
 * Runs paged searches through SearchController, carrying the SearchNavigation from each result
 * into the next request and saving it in the session settings so a new instance resumes from it.
 * search chooses a plain or a navigation-based request, wrapCallback records the returned
 * navigation before passing the result on, and searchAndStore also writes the profiles to the
 * local cache, clearing it first when the request had no navigation. restart drops the navigation,
 * so the next search starts over and replaces the cache.
 */
package ru.lorrevio.client.v2.view.search.serp.api;

import android.support.annotation.Nullable;

import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.search.serp.SearchController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class SearcherApi5 extends Searcher {

    private SearchController searchController;
    private SearchNavigation searchNavigation;
    private ISessionSettingsGateway sessionSettingsGateway;

    /**
     * Written by search when a request is issued and read when a result arrives, so it reflects
     * the most recent call; true means the request had no navigation, and its results replace the
     * cache.
     */
    private boolean freshStart = true;

    public SearcherApi5(SearchController searchController,
                        ISessionSettingsGateway sessionSettingsGateway) {
        this.searchController = searchController;
        this.sessionSettingsGateway = sessionSettingsGateway;
        // Starting from the saved navigation makes the first search of a new instance continue the
        // earlier paging without clearing the cache.
        this.searchNavigation = this.sessionSettingsGateway.getLastSearchNavigation();
    }

    @Override
    public void search(final ViewMediator viewMediator, int offset,
                        final Callbacks.ObjectCallback<ISearch> searchCallback) {
        // Without navigation the controller runs a first-page search; otherwise the saved
        // navigation is passed so the controller continues from it.
        if (null == searchNavigation) {
            LogHelper.i(TAG, "Perform search");
            freshStart = true;
            searchController.search(viewMediator, offset, wrapCallback(searchCallback));
        } else {
            freshStart = false;
            LogHelper.i(TAG, "Perform search, navigation: " + searchNavigation.toString());
            searchController.search(viewMediator, offset, searchNavigation, wrapCallback(searchCallback));
        }
    }

    @Override
    public void searchAndStore(ViewMediator viewMediator, int offset,
                                final Callbacks.ObjectCallback<ISearch> searchCallback,
                                final @Nullable OnDataReadyListener listener) {
        search(viewMediator, offset, new Callbacks.ObjectCallback<ISearch>() {
            @Override
            public void onObjectReceived(ISearch search) {
                // wrapCallback has already recorded this result's navigation before this runs; the
                // cache is cleared before storing, so a new first page is not mixed with older
                // rows.
                if (freshStart) {
                    LogHelper.i(TAG, "Fresh start before search");
                    clearCache();
                }

                // storeSearchResult calls back before it returns, so the listener hears the stored
                // count before searchCallback receives the result.
                mSearchCacheHelper.storeSearchResult(search.getProfiles(), new SearchCacheHelper.SearchCacheCallback() {
                    @Override
                    public void onStore(long count) {
                        LogHelper.v(TAG, "Search data has been stored locally. Count=" + count);

                        // Notify recipient that data's been successfully stored
                        if (null != listener) {
                            listener.onDataReady(count);
                        }
                    }
                });

                if (null != searchCallback) {
                    searchCallback.onObjectReceived(search);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                if (null != searchCallback) {
                    searchCallback.onError(errorInfo);
                }
            }
        });
    }

    @Override
    public void recycle(final ViewMediator viewMediator) {
        if(null != searchController) {
            searchController.unbind(viewMediator);
        }
    }

    @Override
    public void restart() {
        // super.restart clears the cache, which through the override also clears the saved
        // navigation; dropping the field afterwards makes the next search take the plain branch.
        super.restart();

        searchNavigation = null;
        freshStart = true;
    }

    @Override
    public void logSearch(String prefix) {
        super.logSearch(prefix);

        LogHelper.d(prefix, "Navigation: " + (searchNavigation != null ? searchNavigation.toString() : ""));
    }

    private Callbacks.ObjectCallback<ISearch> wrapCallback(final Callbacks.ObjectCallback<ISearch> searchCallback) {
        return new Callbacks.ObjectCallback<ISearch>() {
            @Override
            public void onObjectReceived(ISearch search) {
                LogHelper.d(TAG, "Total search results: " + search.getTotalCount());

                // A result without navigation gets an empty SearchNavigation, so later searches
                // still take the navigation branch and do not count as fresh starts.
                searchNavigation = search.getSearchNavigation();
                if (null == searchNavigation) {
                    searchNavigation = new SearchNavigation();
                }

                sessionSettingsGateway.saveLastSearchNavigation(searchNavigation);

                LogHelper.d(TAG, "Navigation in search results: " + searchNavigation.toString());

                if (null != searchCallback) {
                    searchCallback.onObjectReceived(search);
                }
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                if (null != searchCallback) {
                    searchCallback.onError(errorInfo);
                }
            }
        };
    }

    @Override
    protected void clearCache() {
        // Clearing the cached rows also clears the saved navigation, so a new instance does not
        // resume paging over an emptied cache.
        super.clearCache();

        sessionSettingsGateway.clearLastSearchNavigation();
    }
}
