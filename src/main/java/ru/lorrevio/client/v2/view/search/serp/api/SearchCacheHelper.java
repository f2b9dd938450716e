/*
 * Maintains the local store of search results: storeSearchResult turns each received profile into
 * a SearchStatistics row, adds the batch to the search-statistics repository and reports how many
 * rows were added. clear empties that repository and then notifies an optional listener. Both
 * callbacks are invoked inside these methods, on the caller's thread.
 */
package ru.lorrevio.client.v2.view.search.serp.api;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.model.api.ISearchProfile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.database.model.SearchStatistics;
import ru.lorrevio.client.v2.database.repository.IRepository;
import ru.lorrevio.client.v2.database.repository.RepositoryProvider;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;

public class SearchCacheHelper {
    private static final String TAG = "SearchCacheHelper";

    /**
     * Set through setClearCacheCallback; while it is null, clear only empties the repository.
     */
    protected ClearCacheCallback mClearCacheCallback;

    public void setClearCacheCallback(ClearCacheCallback mClearCacheCallback) {
        this.mClearCacheCallback = mClearCacheCallback;
    }

    /**
     * Store results to the Local Search Database
     * @param profiles Target profiles
     * @param callback Optional callback, can be NULL
     */
    public void storeSearchResult(List<ISearchProfile> profiles, @Nullable SearchCacheCallback callback) {
        final List<SearchStatistics> searchStatistics = new ArrayList<>();

        // A profile without a photo gets an empty avatar URL, and the distance text is formatted
        // here with the application's resources, so the stored row keeps the text as it was at
        // store time.
        for (ISearchProfile searchProfile : profiles) {
            final SearchStatistics statistics = new SearchStatistics.Builder()
                    .setAnketaId(searchProfile.getId())
                    .setUserName(searchProfile.getName())
                    .setUserAge(searchProfile.getAge())
                    .setUserGender(searchProfile.getGender().toString())
                    .setUserAvatarUrl(searchProfile.getPhoto() != null ? searchProfile.getPhoto().getLargePhotoUrl() : "")
                    .setUserPhotosCount(searchProfile.getPhotosCount())
                    .setUserIsOnline(searchProfile.isOnline())
                    .setUserIsVip(searchProfile.isVip())
                    .setNewYearFrameEnabled(searchProfile.isNewYearPhotoEnabled())
                    .setPlaceCode(searchProfile.getPlaceCode())
                    .setDistanceText(
                            ProfileUtils.getDistanceText(
                                    searchProfile,
                                    MambaApplication.getContext().getResources(),
                                    true)
                    )
                    .setIsReal(searchProfile.isReal())
                    .setIsInFavorite(searchProfile.isInFavorite())
                    .build();

            searchStatistics.add(statistics);
        }

        final IRepository repository = RepositoryProvider.getSearchStatisticsRepository();

        // The reported count is the change in repository.count() across addAll, that is, how much
        // the table grew, which need not equal profiles.size(); an empty list still goes through
        // addAll and the callback.
        long searchStatisticsRecordsCount = repository.count();

        repository.addAll(searchStatistics);

        searchStatisticsRecordsCount = repository.count() - searchStatisticsRecordsCount;

        // Called only after addAll returns, so a listener reacting to it can already read the new
        // rows.
        if(callback != null) {
            callback.onStore(searchStatisticsRecordsCount);
        }
    }

    /**
     * Clears whole local Search Cache
     */
    public void clear() {
        // The removed count is only logged; the listener is called after the repository has been
        // emptied.
        int removed = RepositoryProvider.getSearchStatisticsRepository().clear();

        LogHelper.v(TAG, "Searcher Cache's been completely cleared, total items removed: " + removed);

        if (null != mClearCacheCallback) {
            mClearCacheCallback.onClear();
        }
    }

    /**
     * Callback for actions when data persisted to the local storage
     */
    public interface SearchCacheCallback {
        /**
         * Called when profiles have been stored successfully
         * @param count Stored profiles count
         */
        public void onStore(long count);
    }

    /**
     * Called after Searcher Cache's been completely cleared
     */
    public interface ClearCacheCallback {
        public void onClear();
    }
}
