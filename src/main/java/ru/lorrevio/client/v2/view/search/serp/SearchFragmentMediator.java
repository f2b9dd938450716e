/*
 * Drives the search results screen: it pages profiles through a Searcher, keeps a numeric screen
 * state in a Memento, and renders that state onto the SearchFragment view. onMediatorCreate
 * injects the controllers and takes the searcher from the search controller, and onMediatorStart
 * then relies on both. A load runs restartSearch, then loadProfiles, then searcher.searchAndStore.
 * The search callback moves the state to settings-loaded, stub or error, and the data-ready
 * listener sets the provider's end flag and arms the load-more check. The Memento goes through
 * saveState and restoreState so a recreated view can re-render without searching again.
 */
package ru.lorrevio.client.v2.view.search.serp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.api.ISearchProfile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.search.serp.SearchController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.search.promo.CurrentUser;
import ru.lorrevio.client.v2.domain.search.promo.policy.PromoPolicy;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.ISearch;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.profile.ProfileFragment;
import ru.lorrevio.client.v2.view.search.serp.api.SearchCacheHelper;
import ru.lorrevio.client.v2.view.search.serp.api.Searcher;
import ru.lorrevio.client.v2.view.support.content.OnProfileClickListener;
import ru.lorrevio.client.v2.view.support.content.OnPromoClickListener;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class SearchFragmentMediator extends FragmentMediator<SearchFragment>
        implements EventListener, OnProfileClickListener, OnPromoClickListener {

    /**
     * Видимое состояние ошибки
     */
    static final int STATE_ERROR = -3;
    /**
     * Видимое Анимированное состояние загрузки данных
     */
    static final int STATE_LOADING_DATA = 0;
    /**
     * Успешно завершенное событие Загрузки данных
     */
    static final int STATE_DATA_LOADED = 1;
    /**
     * Результаты поиска получены и должны быть отображены
     */
    static final int STATE_SETTINGS_LOADED = 2;
    /**
     * Видимое состояние, доступность данных для работы модуля
     */
    static final int STATE_READY_DATA = 3;
    /**
     * Set when a search reports a total count of zero; renderState then shows the stub view.
     */
    static final int STATE_STUB = 4;
    /**
     * Видимое состояние "пустой экран"
     */
    static final int STATE_NO_STATE = -4;
    /**
     * Page size passed to every searchAndStore call, and also used in the load-more log line in
     * renderState.
     */
    static final int ITEMS_PER_PAGE_COUNT = 40;
    protected static final String TAG = SearchFragmentMediator.class.getSimpleName();

    /**
     * Keys under which Memento.writeToBundle stores its five fields and fromBundle reads them
     * back.
     */
    private static final String BUNDLE_KEY_STATE_CURRENT_STATE = "bundle_key_state_current_state";
    private static final String BUNDLE_KEY_SEARCH_SEARCH = "bundle_key_search_search";
    private static final String BUNDLE_KEY_SEARCH_NAVIGATION = "bundle_key_search_navigation";
    private static final String BUNDLE_KEY_TOTAL = "bundle_key_total";
    private static final String BUNDLE_KEY_STATE_ARGS = "bundle_key_state_args";
    /**
     * Keys inside the state-args Bundle that handleResult builds and renderState reads.
     */
    private static final String BUNDLE_KEY_PROFILES_COUNT = "bundle_key_profiles_count";
    private static final String BUNDLE_KEY_PROFILES_TOTAL = "bundle_key_profiles_total";

    /**
     * All four injected fields are filled in onMediatorCreate. The three controllers are unbound
     * and set to null in onMediatorDestroy.
     */
    @Inject
    AdvertisingController advertisingController;
    @Inject
    SearchController searchController;
    @Inject
    LoginController loginController;
    @Inject
    IAccountGateway accountGateway;
    /**
     * Memento type object(Short term property save)
     */
    private Memento memento = new Memento();
    /**
     * Search list content
     */
    private SearchItemsProvider itemsProvider;
    /**
     * Taken from searchController in onMediatorCreate and handed back through recycle(this) on
     * destroy.
     */
    private Searcher searcher;
    /**
     * Set by the data-ready listener when a batch brings rows, and cleared the first time
     * checkLoadMoreIfDataLoaded consumes it.
     */
    private boolean hasDataLoaded;
    /**
     * Set after a profile is opened, so the next resume invalidates the adapter exactly once.
     */
    private boolean refreshOnResume = false;

    /**
     * The provider lives until onMediatorDestroy releases it and sets it to null.
     */
    SearchFragmentMediator(SearchItemsProvider.Options opts) {
        itemsProvider = new SearchItemsProvider(opts);
    }

    /**
     * Replaces the whole memento, so it only changes behaviour if it runs before onMediatorStart
     * reads total and currentState.
     */
    void restoreState(Bundle savedState) {
        memento = Memento.fromBundle(savedState);
    }

    /**
     * Store Instance State
     */
    void saveState(Bundle outState) {
        memento.writeToBundle(outState);
    }

    @Override
    public void onMediatorCreate() {
        // Must come before the next line, because searchController is null until injection fills
        // it.
        Injector.getAppComponent().inject(this);
        searcher = searchController.getSearcher();

        // The promo policy depends only on the account's gender and VIP flag as they are at
        // creation time.
        CurrentUser currentUser = new CurrentUser(accountGateway.getGender(), accountGateway.hasVip());
        PromoPolicy checkedPromoPolicy = currentUser.findSuitablePromoPolicy();

        itemsProvider.setPromoPolicy(checkedPromoPolicy);
    }


    @Override
    protected void onMediatorStart() {
        loginController.updateProfile(this, null);
        // Set search clear callback
        searcher.setClearCacheCallback(createClearCacheCallback());
        // Check if need to init search query
        if (!mView.isConfigChanged() && memento.total == 0) {
            // On a fresh start with no stored result (total stays 0 until a search returns a
            // positive count), run a new search and show the loading state. After a configuration
            // change, or once a result is stored, the saved state and args are applied again
            // instead.
            restartSearch(true);
        } else {
            updateState(memento.currentState, memento.args);
        }
        // Renders whatever state the branch left behind. If updateState has already turned a
        // loaded state into STATE_READY_DATA, this second pass does nothing.
        renderState(memento.args);
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();
        // Returning from an opened profile forces one adapter refresh, and the flag is reset so
        // later resumes skip it.
        if (refreshOnResume){
            mView.invalidateAdapter();
            refreshOnResume = false;
        }
    }

    @Override
    protected void onMediatorStop() {
        // Detaching the callback stops cache clears from reaching a stopped mediator;
        // onMediatorStart sets it again.
        searcher.setClearCacheCallback(null);
    }


    @Override
    public void onMediatorDestroy() {
        // Each controller is unbound from this mediator before its reference is dropped.
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }
        if (advertisingController != null) {
            advertisingController.unsubscribe(this);
            advertisingController = null;
        }
        if (searchController != null) {
            searchController.unbind(this);
            searchController = null;
        }
        searcher.recycle(this);
        // After this, itemsProvider is null, so nothing that touches the provider may run on this
        // mediator.
        itemsProvider.release();
        itemsProvider = null;
    }

    /**
     * Passing null clears any args left from the previous state.
     */
    private void setState(int newState) {
        updateState(newState, null);
    }

    /**
     * Set a state and notify observers about it
     *
     * @param newState    new state
     * @param newStateArg new state param
     */
    private void updateState(int newState, Bundle newStateArg) {
        // Both values go into the memento before rendering, so they are saved even when no view is
        // attached.
        memento.currentState = newState;
        memento.args = newStateArg;
        renderState(newStateArg);
    }

    /**
     * Fragment Mediator uses this method to render current state
     */
    private void renderState(@Nullable Bundle args) {
        // With no view, rendering is skipped but the state stays recorded, so a later start can
        // render it.
        if (mView == null) {
            return;
        }
        switch (memento.currentState) {
            // The loaded states are one-shot. Content is shown and the adapter invalidated, then
            // the state becomes STATE_READY_DATA, which later renders leave alone. The args only
            // feed a log line. For example, 40 shown of 100 total gives 80 < 100, so true; 40 of
            // 75 gives false.
            case STATE_DATA_LOADED:
            case STATE_SETTINGS_LOADED: {
                if (args != null) {
                    int countDisplayedProfile = args.getInt(BUNDLE_KEY_PROFILES_COUNT, 0);
                    int loadedTotalProfiles = args.getInt(BUNDLE_KEY_PROFILES_TOTAL, 0);
                    boolean canLoadMore = (countDisplayedProfile + ITEMS_PER_PAGE_COUNT) < loadedTotalProfiles;
                    String canLoadMoreText = canLoadMore ? "true" : "false";
                    LogHelper.d(TAG, "Load more possibility: " + canLoadMoreText);
                }
                mView.showContent();
                mView.invalidateAdapter();
                memento.currentState = STATE_READY_DATA;
                break;
            }
            case STATE_READY_DATA: {
                //nothing to do
                break;
            }
            case STATE_LOADING_DATA: {
                mView.showLoading();
                break;
            }
            case STATE_STUB: {
                mView.showStub();
                break;
            }
            case STATE_ERROR: {
                mView.showError();
                break;
            }
            // Covers STATE_NO_STATE and any value with no case of its own.
            default: {
                mView.hideContentAndStub();
                break;
            }
        }
    }

    /**
     * Order matters here. The ads load starts first, the provider is cleared, and then either the
     * state jumps to settings-loaded (when shown inside a profile, where the searcher is not
     * restarted) or the searcher restarts. After that the first page is requested.
     */
    private void restartSearch(boolean needLoadingState) {
        // Init advertising loading
        initAdvertising();
        itemsProvider.reset();
        // Check if shown in profile

        if (itemsProvider.isShowingInProfile()) {
            setState(STATE_SETTINGS_LOADED);
        } else {
            searcher.restart();
        }
        // Load profile list
        loadProfiles(needLoadingState);
    }

    /**
     * Paging passes false so the grid stays visible. A restart usually passes true to show the
     * loading state first.
     */
    private void loadProfiles(boolean needLoadingState) {
        LogHelper.d(TAG, "Load profiles in Search");
        if (needLoadingState) {
            setState(STATE_LOADING_DATA);
        }
        // Results come back through two channels: the search callback updates the screen state,
        // and the data-ready listener updates the end flag and the load-more trigger.
        searcher.searchAndStore(this, ITEMS_PER_PAGE_COUNT, createSearchCallback(), createDataReadyListener());
    }

    private void initAdvertising() {
        advertisingController.checkAvailabilityAndLoadAds(this, PlacementType.SEARCH,
                new AdvertisingController.OnAdvertisingInitListener() {
                    @Override
                    public void onAdvertisingInited(IAdsSource adsSource) {
                        // The ad source is attached to the provider even when no view is present;
                        // the view is only told when it is attached. Init errors are ignored, so
                        // search works without ads.
                        itemsProvider.setAdsSource(adsSource);
                        if (mView !=null){
                            mView.onAdsLoaded();
                        }
                    }

                    @Override
                    public void onAdvertisingInitError(PlacementType placementType, int errorCode, String errorMessage) {
                        // No need to handle it.
                    }
                });
    }

    private void storeSearchResult(ISearch searched) {
        // Only called when the total is positive, so a stored total of zero always means nothing
        // has loaded yet, and onMediatorStart uses that to decide whether to search.
        memento.total = searched.getTotalCount();
        memento.navigation = searched.getSearchNavigation();
        if (MambaApplication.IS_DEBUG) {
            LogHelper.v(TAG, "Loaded profiles in Search, total: " + searched.getTotalCount());
            LogHelper.v(TAG, "Profiles per search request, count: " + searched.getProfiles().size());
            for (ISearchProfile prof : searched.getProfiles()) {
                LogHelper.v(TAG, "Profile [" + prof.getId() + "] name = " + prof.getName());
            }
        }
        if (memento.navigation != null) {
            LogHelper.d(TAG, "Navigation object: " + memento.navigation.toString());
        }
    }

    private SearchCacheHelper.ClearCacheCallback createClearCacheCallback() {
        // Registered in onMediatorStart and removed in onMediatorStop. When the searcher's cache
        // is cleared, the grid's scroll state is reset if a view is attached.
        return new SearchCacheHelper.ClearCacheCallback() {

            @Override
            public void onClear() {
                if (mView != null) {
                    mView.resetScrollState();
                }
            }
        };
    }

    private Searcher.OnDataReadyListener createDataReadyListener() {
        return new Searcher.OnDataReadyListener() {
            @Override
            public void onDataReady(long count) {
                // A count of 0 marks the end, which stops onMoreLoad from requesting
                // more pages. A positive count arms checkLoadMoreIfDataLoaded.
                boolean add = false;
                // Any count of zero or below marks the end, not only zero. A non-positive count
                // leaves an earlier true hasDataLoaded untouched.
                if (count > 0) {
                    add = true;
                }
                itemsProvider.setReachedEnd(!add);
                if (add) {
                    hasDataLoaded = true;
                }
            }
        };
    }

    /**
     * If new data has arrived since the last call, asks the view to check whether more should be loaded
     */
    void checkLoadMoreIfDataLoaded() {
        // The flag is cleared before the view is asked, so each arrived batch triggers at most one
        // scroll check. The view must be attached when this is called.
        if (hasDataLoaded) {
            hasDataLoaded = false;
            mView.checkScrollLoadMore();
        }
    }

    private Callbacks.SearchCallback createSearchCallback() {
        return new Callbacks.SearchCallback() {

            @Override
            public void onObjectReceived(ISearch obj) {
                handleResult(obj);
            }

            /**
             * Handle correct server response
             */
            public void handleResult(ISearch searched) {

                // A positive total stores navigation and total, then passes page size and total as
                // args. For example, 40 profiles of 120 gives args 40 and 120 and state
                // SETTINGS_LOADED, which renders as content. A total of zero or less shows the
                // stub.
                if (searched.getTotalCount() > 0) {
                    // Save search result
                    storeSearchResult(searched);
                    Bundle args = new Bundle();
                    args.putInt(BUNDLE_KEY_PROFILES_COUNT, searched.getProfiles().size());
                    args.putInt(BUNDLE_KEY_PROFILES_TOTAL, searched.getTotalCount());
                    updateState(STATE_SETTINGS_LOADED, args);
                } else {
                    LogHelper.d(TAG, "No profiles loaded in Search, poor settings");
                    setState(STATE_STUB);
                }
            }

            /**
             * Handle searched error
             */
            @Override
            public void onSearchError(String errorMsg) {
                LogHelper.e(TAG, "Search error, bad correspondence between client and server");
                // The error message is neither shown nor logged; only the generic error state is
                // rendered.
                setState(STATE_ERROR);
            }

            @Override
            public void onError(ProcessErrorInfo errorInfo) {
                LogHelper.e(TAG, "Network error");
                // Network failures end in the same error state as search errors, and the error
                // info is dropped.
                setState(STATE_ERROR);
            }
        };
    }

    /**
     * Entry point for the view and for the REFRESH navigation event; it restarts from the first
     * page.
     */
    void refreshPage(boolean needLoadingState) {
        LogHelper.d(TAG, "Refreshing page");
        restartSearch(needLoadingState);
    }

    private void resetAndRefresh() {
        // The view's own state is reset and the grid rearranged before the new search, which
        // always shows loading.
        if (mView != null) {
            mView.resetState();
            mView.arrangeSearchGrid();
        }
        restartSearch(true);
    }

    /**
     * Loads the next page unless the end of the search has been reached
     */
    void onMoreLoad() {
        LogHelper.d(TAG, "On more load");
        searcher.logSearch(TAG);
        // Once the data-ready listener has marked the end, further scroll requests fetch nothing.
        if (!itemsProvider.isReachedEnd()) {
            loadProfiles(false);
        }
    }

    /**
     * Opens search settings
     */
    private void openSearchSettings() {
        int themeId = ThemeUtility.getSearchSettingsThemeByThemeType(ThemeUtility.THEME_BLUE);
        // Passes the query kept in the memento, which is an empty string unless one was restored.
        MambaNavigationUtils.openSearchSettings(mView.getActivity(), themeId, memento.searchQuery);
    }

    private void openVipShowcase() {
        int comeFromCode = 4;
        MambaNavigationUtils.openVipShowcase(mView.getActivity(), comeFromCode, true);
        // Fires the analytics event after the showcase navigation call.
        AnalyticManager.sendOpenShowcaseEvent("vip", "Search");
    }


    @Override
    public void onProfileClick(int profileId, int hitPlaceForHits, int position) {
        openProfile(profileId, hitPlaceForHits, position);
    }

    @Override
    public void onPromoClick(int promoPolicy) {
        // Value 0 opens the get-up showcase and value 1 opens the VIP showcase; any other value
        // does nothing.
        switch (promoPolicy) {
            case 0: {
                int themeId = ThemeUtility.getGetUpThemeByThemeType(ThemeUtility.THEME_BLUE);
                MambaNavigationUtils.openGetUpShowcase(mView.getActivity(), themeId, true);
                break;
            }
            case 1: {
                openVipShowcase();
                break;
            }
        }
    }

    /**
     * Open profile embedded through {@link ProfileFragment}
     *
     * @param profileId         id profile to open
     * @param hitPlaceCode      place from where it open
     * @param inSearchDbPos     position in search (from cursor)
     */
    private void openProfile(int profileId, int hitPlaceCode, int inSearchDbPos) {
        LogHelper.d(TAG, String.format("open profile with id: %s, placeCode: %s", profileId, hitPlaceCode));
        int themeId = ThemeUtility.getMainThemeByThemeType(ThemeUtility.THEME_BLUE);
        // Without stored navigation, the profile receives timestamp 0 and last id -1.
        long timestamp = memento.navigation != null ? memento.navigation.changed : 0;
        int lastProfileId = memento.navigation != null ? memento.navigation.id : -1;
        Bundle extra = new Bundle();
        extra.putInt(ProfileFragment.EXTRA_ANKETA_ID, profileId);
        extra.putInt(ProfileFragment.EXTRA_THEME_ID, themeId);
        extra.putBoolean(ProfileFragment.EXTRA_IS_EMBEDDED, true);
        extra.putInt("EXTRA_HIT_PLACE_CODE", hitPlaceCode);
        extra.putBoolean("extra.profile.from_search", true);
        extra.putLong("EXTRA_TIMESTAMP", timestamp);
        extra.putInt("EXTRA_LAST_PROFILE_ID", lastProfileId);
        // The cursor position is zero-based but the extra is one-based, so 0 is sent as 1.
        extra.putInt("EXTRA_PROFILE_SEARCH_DB_POSITION", inSearchDbPos + 1);

        MambaNavigationUtils.openProfile(mView, themeId, profileId, hitPlaceCode, extra, true, false, true);
        // Set after navigation so the grid refreshes when this screen resumes.
        refreshOnResume = true;
    }

    /**
     * Returns null after onMediatorDestroy.
     */
    public SearchItemsProvider getItemsProvider() {
        return itemsProvider;
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // The event categories this listener subscribes to; onDataUpdate and onNavigationUpdate
        // receive events from them.
        return Arrays.asList(
                EventConfig.SEARCH,
                EventConfig.ENCOUNTERS
        );
    }

    @Override
    public void onDataUpdate(int sourceDataId, int actionType, @Nullable Bundle args) {
        // Search settings returned successfully
        if (actionType == EventConfig.SOURCE_CHANGE) {
            // Any SOURCE_CHANGE triggers a full reset, whatever sourceDataId carries.
            resetAndRefresh();
            LogHelper.i(TAG, "Result from Search Settings");
        }
    }

    @Override
    public void onNavigationUpdate(int sourceNavigationId, int actionType) {
        // Only navigation events from SEARCH are handled.
        boolean needHandle = (sourceNavigationId == EventConfig.SEARCH);
        if (needHandle) {
            switch (actionType) {
                // Open search settings
                case EventConfig.OPEN:
                    // An OPEN event that arrives while the view is paused is dropped rather than
                    // queued.
                    if (!mViewPaused) {
                        openSearchSettings();
                    }
                    break;
                // Refresh page
                case EventConfig.REFRESH:
                    // Always shows the loading state, unlike paging.
                    refreshPage(true);
                    break;
            }
        }
    }

    /**
     * Static class that storage short-life property
     */
    static class Memento {

        /**
         * Stays empty unless restored from a bundle.
         */
        private String searchQuery = "";
        private int total;
        /**
         * Starting at STATE_NO_STATE sends the first render to the default branch, which hides
         * content and stub.
         */
        private int currentState = STATE_NO_STATE;
        private SearchNavigation navigation;
        /**
         * The nested args bundle is saved along with the state, so a restored loaded state can log
         * the same counts.
         */
        private Bundle args;

        /**
         * Write to Bundle values
         */
        private void writeToBundle(Bundle out) {
            out.putInt(BUNDLE_KEY_STATE_CURRENT_STATE, currentState);
            out.putString(BUNDLE_KEY_SEARCH_SEARCH, searchQuery);
            out.putInt(BUNDLE_KEY_TOTAL, total);
            out.putParcelable(BUNDLE_KEY_SEARCH_NAVIGATION, navigation);
            out.putBundle(BUNDLE_KEY_STATE_ARGS, args);
        }

        /**
         * Restore from Instance state
         */
        private static Memento fromBundle(Bundle in) {
            // Missing keys give total 0, STATE_NO_STATE, null navigation and args, and an empty
            // query, so a non-configuration start with such a bundle searches again.
            Memento memento = new Memento();
            memento.total = in.getInt(BUNDLE_KEY_TOTAL);
            memento.currentState = in.getInt(BUNDLE_KEY_STATE_CURRENT_STATE, STATE_NO_STATE);
            memento.navigation = in.getParcelable(BUNDLE_KEY_SEARCH_NAVIGATION);
            memento.args = in.getBundle(BUNDLE_KEY_STATE_ARGS);
            memento.searchQuery = in.getString(BUNDLE_KEY_SEARCH_SEARCH, "");
            return memento;
        }
    }
}
