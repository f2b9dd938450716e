/*
 * Static helpers for the search screen: fetching the items provider from the SearchFragment an
 * activity hosts, opening a cursor over all stored search rows, and saving profiles into that
 * store.
 */
package ru.lorrevio.client.v2.view.search.serp;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;

import java.util.List;

import ru.lorrevio.client.model.api.ISearchProfile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.database.repository.RepositoryProvider;
import ru.lorrevio.client.v2.database.repository.specification.search.AllSearchStatisticsSpecification;
import ru.lorrevio.client.v2.view.search.serp.api.SearchCacheHelper;

public class SearchUtility {

    private static final String TAG = "SearchUtility";

    /**
     * isInstance is false for null as well, so both a missing fragment and a fragment of another
     * class under that tag throw a RuntimeException.
     */
    public static SearchItemsProvider getItemsProvider(Activity activity) {
        final Class<SearchFragment> fragmentClass = SearchFragment.class;
        final Fragment fragment = activity.getFragmentManager().findFragmentByTag(SearchFragment.TAG);

        if (!fragmentClass.isInstance(fragment)) {
            LogHelper.e(TAG, "Activity doesn't host a SearchFragment !");
            throw new RuntimeException("Activity doesn't host a SearchFragment !");
        }

        return ((SearchFragment) fragment).getItemsProvider();
    }

    /**
     * Each call opens a new cursor that is not closed here; the caller must close it.
     */
    public static Cursor getProfilesCursor() {
        return RepositoryProvider.getSearchStatisticsRepository().getCursor(new AllSearchStatisticsSpecification());
    }

    /**
     * Stores without a callback, so the number of rows added is not reported to the caller.
     */
    public static void persistProfilesToDatabase(List<ISearchProfile> profiles) {
        final SearchCacheHelper searchCacheHelper = new SearchCacheHelper();
        searchCacheHelper.storeSearchResult(profiles, null);
    }

}
