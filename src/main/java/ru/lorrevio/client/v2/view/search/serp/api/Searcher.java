/*
 * Base class for components that fetch pages of search results and keep them in the local cache:
 * subclasses implement search, searchAndStore and recycle, while this class owns one
 * SearchCacheHelper per instance and routes every cache clear through clearCache, which restart
 * calls and subclasses may extend.
 */
package ru.lorrevio.client.v2.view.search.serp.api;

import android.support.annotation.Nullable;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public abstract class Searcher {

    /**
     * The tag is the runtime subclass name, so log lines show which searcher wrote them.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final SearchCacheHelper mSearchCacheHelper = new SearchCacheHelper();

    protected Searcher() {}

    public void setClearCacheCallback(SearchCacheHelper.ClearCacheCallback onClear) {
        mSearchCacheHelper.setClearCacheCallback(onClear);
    }

    /**
     * restart and subclasses clear through this method rather than the helper, so an override adds
     * its own cleanup to every clear.
     */
    protected void clearCache() {
        mSearchCacheHelper.clear();
    }

    public abstract void search(final ViewMediator viewMediator, int offset, final Callbacks.ObjectCallback<ISearch> searchCallback);

    public abstract void searchAndStore(
            final ViewMediator viewMediator,
            int offset,
            final Callbacks.ObjectCallback<ISearch> searchCallback,
            final @Nullable OnDataReadyListener listener);

    public abstract void recycle(final ViewMediator viewMediator);

    public void restart() {
        LogHelper.i(TAG, "RESTART");
        clearCache();
    }

    /**
     * Empty hook; subclasses log their own state under the given prefix.
     */
    public void logSearch(String prefix) {

    }

    /**
     * Callback for actions when SERP data persisted to the local storage
     */
    public interface OnDataReadyListener {

        /**
         * Called when SERP data have been stored successfully
         * @param count Stored profiles count
         */
        public void onDataReady(long count);
    }
}
