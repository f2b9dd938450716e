/*
 * Shows search results in a staggered grid and leaves data loading, click handling and part of
 * state saving to a mediator, while this fragment handles views, layout and loading indicators.
 * onCreate reads the arguments and restores a memento, and onCreateView wires up the adapter,
 * pull-to-refresh and the grid, then centers the grid on wide screens in a one-time layout pass.
 * Scrolling down near the end asks the mediator for more items, guarded by the loadingMore flag,
 * which invalidateAdapter clears once new data has been applied. The memento carries the grid
 * scroll position across grid rebuilds and saved instance state.
 */
package ru.lorrevio.client.v2.view.search.serp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.MambaSwipeRefreshLayout;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.LceView;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.view.GridItemDecorator;
import ru.lorrevio.client.v2.view.support.view.RecyclerViewPositionHelper;

public class SearchFragment extends BaseFragment<SearchFragmentMediator> implements LceView {
    public static final String TAG = "SearchFragment";

    @StyleRes
    private int themeResId;

    private static int columnsCount;

    private RecyclerView.ItemDecoration itemDecoration;
    private StaggeredGridLayoutManager layoutManager;
    private RecyclerViewPositionHelper positionHelper;
    private ProgressDialog progressDialog;

    /**
     * Set when a load-more request goes out and cleared by invalidateAdapter or resetScrollState;
     * while it is true the scroll listener sends no further requests.
     */
    private boolean loadingMore = false;

    private MambaSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView searchGrid;
    private TextView stubView;
    private View rootView;

    private Memento memento;
    private SearchGridAdapter adapter;
    /**
     * May be set before the views exist; onCreateView passes the current value to the adapter, and
     * the subscribe and unsubscribe methods update the adapter if it already exists.
     */
    private @Nullable SearchEmptyCallback emptyCallback;

    @Override
    protected SearchFragmentMediator createMediator() {
        return new SearchFragmentMediator(createOptions());
    }

    public interface SearchEmptyCallback {
        void onSearchResultEmpty();
        void onSearchResultNonEmpty();
    }

    /**
     * Only the theme goes into the arguments; the criteria string is written to the log only.
     */
    public static SearchFragment newInstance(String criteria, @StyleRes int themeResId) {
        LogHelper.v(TAG, "SearchFragment create, filter: " + criteria);

        SearchFragment f = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(Args.THEME_RES_ID, themeResId);
        f.setArguments(args);
        return f;
    }

    public static SearchFragment newInstance(@StyleRes int themeResId) {
        return newInstance(themeResId, 0);
    }

    public static SearchFragment newInstance(@StyleRes int themeResId, int startDb) {
        SearchFragment f = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(Args.THEME_RES_ID, themeResId);
        // createOptions reads this key back as the starting database offset, with 0 as the
        // default.
        args.putInt("EXTRA_PROFILE_SEARCH_DB_POSITION", startDb);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the theme id and the progress dialog are ready before the
        // base class does its setup.
        readArguments(getArguments());
        super.onCreate(savedInstanceState);

        // The mediator restores its own state only when a saved bundle exists; otherwise a fresh
        // memento starts with configChanged false.
        if (savedInstanceState != null) {
            memento = Memento.restoreState(savedInstanceState);
            mMediator.restoreState(savedInstanceState);
        } else {
            memento = new Memento();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_v2_search_page, container, false);

        // The adapter reads items from the mediator's provider, and the mediator receives both
        // profile and promo clicks.
        adapter = new SearchGridAdapter(getActivity(), getItemsProvider());
        adapter.setOnProfileClickListener(mMediator);
        adapter.setOnPromoClickListener(mMediator);
        adapter.setSearchEmptyCallback(emptyCallback);

        searchGrid = (RecyclerView) rootView.findViewById(R.id.search_grid);
        searchGrid.setAdapter(adapter);

        stubView = (TextView) rootView.findViewById(R.id.stub_view);

        swipeRefreshLayout = (MambaSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh passes force as false to the mediator's refreshPage.
                requestItems(false);
            }
        });

        // Builds the layout manager, decorations and scroll listener before the first layout pass,
        // restoring any grid state that was saved.
        setupGrid();

        swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the padding below is added only once, not on every later
                // layout.
                swipeRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int parentWidth = container.getMeasuredWidth();
                float columnWidth = getResources().getDimension(R.dimen.universal_search_max_column_width);
                float spacing = getResources().getDimension(R.dimen.search_grid_item_spacing);
                // The widest allowed grid is two columns plus three gaps. For example, with a
                // 300px column and 10px spacing that is 630px; in a 1000px parent the extra 370px
                // is split into 185px of added left and right padding, which centers the grid.
                int maxGridWidth = (int) (columnWidth * 2.0F + spacing * 3.0F);

                if (parentWidth > maxGridWidth) {
                    int spaceToRemove = parentWidth - maxGridWidth;
                    int paddingToAssign = spaceToRemove / 2;

                    searchGrid.setPadding(searchGrid.getPaddingLeft() + paddingToAssign, searchGrid.getPaddingTop(), searchGrid.getPaddingRight() + paddingToAssign, searchGrid.getPaddingBottom());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears loadingMore so that a new activity starts with scroll loading enabled.
        resetScrollState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the layout manager's scroll state into the memento before the memento is written,
        // so the bundle holds the current position.
        saveGridState();
        memento.saveState(outState);
        mMediator.saveState(outState);

        super.onSaveInstanceState(outState);
    }

    void requestItems(boolean force) {
        mMediator.refreshPage(force);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears a pending load flag left over from views that no longer exist.
        resetScrollState();
    }

    public RecyclerView getSearchGrid() {
        return searchGrid;
    }

    /**
     * Removes the old decoration and every scroll listener before adding new ones, so repeated
     * calls don't stack decorations or fire duplicate load requests. The position helper is
     * rebuilt so it tracks the new layout manager.
     */
    public void arrangeSearchGrid() {
        // remove all decorators and listeners
        if (itemDecoration != null) {
            searchGrid.removeItemDecoration(itemDecoration);
        }
        searchGrid.clearOnScrollListeners();

        LogHelper.v(TAG, "Create new layout manager");
        layoutManager = new StaggeredGridLayoutManager(columnsCount, StaggeredGridLayoutManager.VERTICAL);
        itemDecoration = new GridItemDecorator(getActivity(), R.dimen.search_grid_item_spacing);
        searchGrid.setLayoutManager(layoutManager);
        searchGrid.addItemDecoration(itemDecoration);
        searchGrid.addOnScrollListener(createScrollListener());
        positionHelper = RecyclerViewPositionHelper.createHelper(searchGrid);
    }

    /**
     * Does nothing before arrangeSearchGrid has created a layout manager or after resetState has
     * cleared it.
     */
    private void saveGridState() {
        // There may be layout manager could not be created at the moment of this method called.
        // We initialize it at setupGrid() method, which will be called after setAdapter.
        // No point to save state while layout manager is not created
        // (e.g. when Fragment is not attached to view)

        if (layoutManager == null) {
            return;
        }

        LogHelper.v(TAG, "Save grid state...");
        if (layoutManager != null) {
            memento.gridState = layoutManager.onSaveInstanceState();
        }
    }

    /**
     * Applies saved state only when both a layout manager and a saved grid state exist.
     */
    private void restoreGridState() {
        if (layoutManager == null) {
            return;
        }

        LogHelper.v(TAG, "Restore grid state...");
        if (memento.gridState != null) {
            layoutManager.onRestoreInstanceState(memento.gridState);
        }
    }

    void hideContentAndStub() {
        hideLoading();
        stubView.setVisibility(View.GONE);
        searchGrid.setVisibility(View.GONE);
    }

    void showStub() {
        hideLoading();
        stubView.setVisibility(View.VISIBLE);
        searchGrid.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Turns off the swipe spinner first, so only the blocking progress dialog shows during a
        // load.
        hideLoading();
        showProgressDialog();
    }

    /**
     * Drops the saved position and the manager, so the next setupGrid starts the grid from the
     * top. If the manager is already null, the saved grid state is kept.
     */
    public void resetState() {
        if (layoutManager == null) {
            return;
        }

        memento.gridState = null;
        layoutManager = null;
    }

    @Override
    public void showContent() {
        hideLoading();
        stubView.setVisibility(View.GONE);
        searchGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Hides both the grid and the stub, then reports the network error in a snackbar.
        hideContentAndStub();
        String errorString = getResources().getString(R.string.network_error_text);
        ViewUtility.showSnackbar(getActivity(), errorString);
    }

    public void onAdsLoaded() {
        LogHelper.d(TAG, "Refreshing ads item items on Search");
        refreshAdsItem();
    }

    private void readArguments(@Nullable Bundle args) {
        if (args != null) {
            themeResId = args.getInt(Args.THEME_RES_ID);
        }

        // The dialog is built from getActivity(), so readArguments needs the fragment to be
        // attached; it cannot be cancelled by the user.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    /**
     * The promo spacing comes from integer resources, and loading and grid-end items are always
     * turned on. The start offset comes from the arguments that newInstance(themeResId, startDb)
     * wrote.
     */
    private SearchItemsProvider.Options createOptions() {
        SearchItemsProvider.Options options = new SearchItemsProvider.Options();
        options.setPromoInterval(
                getResources().getInteger(R.integer.search_items_provider_option_promo_interval));
        options.setPromoOffset(
                getResources().getInteger(R.integer.search_items_provider_option_promo_offset));
        options.setShowLoadingItem(true);
        options.setShowGridEndItem(true);
        options.setStartDbOffset(getArguments().getInt("EXTRA_PROFILE_SEARCH_DB_POSITION", 0));
        return options;
    }

    private void readColumnsCount() {
        columnsCount = getResources().getInteger(R.integer.search_grid_two_pane_columns_number);
    }

    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }

    private void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
        hideProgressDialog();
    }

    public void showProgressDialog() {
        // The isShowing check keeps repeated calls from showing the dialog twice;
        // hideProgressDialog uses the same check before dismissing it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void subscribeForEmptyResult(SearchEmptyCallback emptyCallback) {
        this.emptyCallback = emptyCallback;
        if (adapter != null) {
            adapter.setSearchEmptyCallback(this.emptyCallback);
        }
    }

    public void unsubscribeFromEmptyResult() {
        this.emptyCallback = null;
        if (adapter != null) {
            adapter.setSearchEmptyCallback(null);
        }
    }

    /**
     * True whenever the memento came from a saved bundle, because Memento.saveState always writes
     * true.
     */
    boolean isConfigChanged() {
        return memento.configChanged;
    }

    /**
     * Saves the current position, rebuilds the grid with the resource column count, then restores
     * the position into the new manager, so the scroll point survives the rebuild.
     */
    void setupGrid() {
        saveGridState();

        readColumnsCount();
        arrangeSearchGrid();

        restoreGridState();
    }

    public SearchItemsProvider getItemsProvider() {
        return mMediator.getItemsProvider();
    }

    void invalidateAdapter() {
        // Posting defers the work until the root view's queue runs it, after the current call has
        // returned. loadingMore is cleared before the mediator is asked to check loading, so a new
        // request can go out, and that check is skipped once the fragment is detached.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                adapter.notifyDataSetInvalidated();
                if (isAdded()) {
                    mMediator.checkLoadMoreIfDataLoaded();
                }
            }
        });
    }

    @Override
    public boolean mustBeRetainable() {
        return false;
    }

    void refreshAdsItem() {
        adapter.notifyItemsChanged(5);
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Ignores upward scrolls, zero movement and scrolls while a request is pending.
                if (dy <= 0 || loadingMore) return;
                checkLoadMore(recyclerView);
            }
        };
    }

    void checkScrollLoadMore() {
        checkLoadMore(searchGrid);
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        // The position helper is null until arrangeSearchGrid runs, and in that case no request is
        // made.
        if (positionHelper != null) {
            positionHelper.update(recyclerView);
            int childCount = recyclerView.getChildCount();
            // Loads more when the unseen items fit within five positions past the first visible
            // one. For example, 40 items with 8 children and first visible position 27 give 32 <=
            // 32, so a request is sent.
            if (positionHelper.getItemCount() - childCount <= positionHelper.findFirstVisibleItemPosition() + 5) {
                LogHelper.v(TAG, "SCROLL: Load More");
                loadingMore = true;
                mMediator.onMoreLoad();
            }
        }
    }

    void resetScrollState() {
        LogHelper.v(TAG, "SCROLL: Drop params");
        loadingMore = false;
    }

    /**
     * Holds the state that must survive recreation: whether the fragment came back from a saved
     * bundle, and the layout manager's parcelled scroll position, which may be null.
     */
    static class Memento {
        private boolean configChanged;
        private Parcelable gridState;

        private Memento() {
            configChanged = false;
        }

        private void saveState(Bundle outState) {
            // Always writes true, so any memento restored from this bundle reports configChanged
            // true.
            outState.putBoolean(Args.CONFIGURATION_CHANGED, true);
            outState.putParcelable(Args.GRID_STATE, gridState);
            LogHelper.v(TAG, "Bundled: " + toString());
        }

        private static Memento restoreState(Bundle state) {
            Memento memento = new Memento();
            // A bundle without these keys gives false and null, so restoring from it behaves like
            // a fresh memento.
            memento.configChanged = state.getBoolean(Args.CONFIGURATION_CHANGED, false);
            memento.gridState = state.getParcelable(Args.GRID_STATE);
            LogHelper.v(TAG, "Restored: " + memento.toString());
            return memento;
        }

        @Override
        public String toString() {
            return String.format("Memento: [mConfigChanged=%b]", configChanged);
        }
    }

    /**
     * Bundle keys shared by the arguments and the saved state; the private constructor blocks
     * instances.
     */
    private static class Args {
        public final static String THEME_RES_ID = "in_bundle_key_theme_res_id";
        public final static String CONFIGURATION_CHANGED = "bundle_key_configuration_changed";
        public static final String GRID_STATE = "bundle_key_grid_state";

        private Args() {}
    }
}
