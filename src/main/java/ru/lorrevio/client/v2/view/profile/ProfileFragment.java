/*
 * Shows a user profile in a collapsing-header layout: user actions go to a mediator built from the
 * arguments or saved state, and the mediator pushes content back through the package-private
 * update methods. onCreate restores state, onCreateView reads theme colors, then wires the views
 * (photo pager, info blocks, complaint button, FAB menu or cards, optional search results), and
 * only then the toolbar. When the profile is opened from search, a search fragment sits below it.
 * Once the profile is scrolled to its bottom, the nested scroll view hands nested scrolling over
 * to the search grid. Snackbar messages and deep-link redirections are held in fields and acted on
 * in onResume or once the profile has loaded.
 */
package ru.lorrevio.client.v2.view.profile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.v5.Photo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.utils.initialization.deeplink.RedirectionEssence;
import ru.lorrevio.client.v2.view.fragments.BaseCollapsingContentFragment;
import ru.lorrevio.client.v2.view.photoalbum.PhotoAlbumsOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivity;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.profile.album.AlbumPageTransformer;
import ru.lorrevio.client.v2.view.profile.album.AlbumPagerAdapter;
import ru.lorrevio.client.v2.view.profile.block.InfoBlock;
import ru.lorrevio.client.v2.view.profile.cards.CardItemDecoration;
import ru.lorrevio.client.v2.view.profile.cards.CardItemsAdapter;
import ru.lorrevio.client.v2.view.profile.cards.CardsPresenter;
import ru.lorrevio.client.v2.view.profile.cards.ICards;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.search.serp.SearchFragment;
import ru.lorrevio.client.v2.view.support.behavior.AppBarLayoutBehavior;
import ru.lorrevio.client.v2.view.support.content.IEmbeddedBehaviorCallback;
import ru.lorrevio.client.v2.view.support.content.IEmbeddingHost;
import ru.lorrevio.client.v2.view.support.content.IToolbarProvider;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;
import ru.lorrevio.client.v2.view.support.utility.PhotoUtils;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.view.ViewPagerCustomDuration;

/**
 * Acts as the profile view for the mediator, the callback target of the card list (card clicks,
 * snackbar appear and disappear) and the toolbar provider. mMediator, the title views, the
 * indicator containers and mCollapsingState are inherited from the base class.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ProfileFragment extends BaseCollapsingContentFragment<ProfileFragmentMediator> implements IProfileEssence, ICards, IToolbarProvider {

    /**
     * Serves both as the log tag and as the prefix of the argument, saved-state and fragment keys
     * below, so changing it changes every key built from it.
     */
    public static final String TAG = "ProfileFragment";

    /**
     * Passed to the embedding host by closeProfile, together with result code 0 and no data, when
     * an embedded profile is closed.
     */
    public static final int REQUEST_CODE = 10004;

    /**
     * Read by initThemeAndColors; without it the default profile style resource is used.
     */
    public static final String EXTRA_THEME_ID = TAG + "_theme_res_id";
    /**
     * Used as the key both in the arguments and in the saved state. A missing value reads as 0
     * there, not as the -1 the field starts with.
     */
    public static final String EXTRA_ANKETA_ID = TAG + "_anketa_id";
    /**
     * Only ever read from the arguments, even when saved state exists.
     */
    public static final String EXTRA_IS_EMBEDDED = TAG + "_is_embedded";
    /**
     * A Parcelable redirection kept across recreation until it has been acted on and cleared.
     */
    public static final String EXTRA_REDIRECTION = TAG + "_redirection";
    /**
     * Written only when the mediator has search options, so a missing key restores as null.
     */
    private static final String KEY_SEARCH_OPTIONS = TAG + "_search_options";

    /**
     * These three keys exist only in the saved state and never in the arguments.
     */
    private static final String KEY_CURRENT_ALBUM_ID = TAG + "_current_album_id";
    private static final String KEY_NESTED_SCROLL_OFFSET = TAG + "_nested_scroll_offset";
    private static final String KEY_NESTED_SCROLLED_TO_BOTTOM = TAG + "_nested_scrolled_to_bottom";

    /* VIEW CONTROLLERS */

    private CardsPresenter mCardsPresenter;

    /* STATE */

    protected int mProfileId = -1;
    /**
     * Handed unchanged to the mediator constructor and saved under a literal key, not one built
     * from TAG.
     */
    private int mHitPlaceCode;
    /**
     * Together with mLastProfileId and mTimestamp, used by createMediator to build search options
     * when none were restored; also decides whether setupSearch runs.
     */
    private boolean mFromSearch;
    private int mLastProfileId;
    private long mTimestamp;
    /**
     * Non-null only when restored from saved state, or after createMediator has built it for a
     * profile opened from search.
     */
    private ProfileFragmentMediator.SearchOptions mSearchOptions;
    /**
     * Starts as -2 on a fresh start; it is changed only by setCurrentAlbumId and saved through
     * getCurrentAlbumId.
     */
    private int mCurrentAlbumId;

    /* VIEWS */

    private CoordinatorLayout mRootView;

    /**
     * Looked up first in initViews because setupSearch, scrollToPendingOffset and
     * onSaveInstanceState all depend on it.
     */
    private NestedScrollView mNestedScrollView;

    /**
     * Looked up only when the activity supplied a behavior callback, so it stays null otherwise.
     */
    private View mBehaviorAgent;
    private Toolbar mToolbar;
    /**
     * Guards showToolbarMenu and hideToolbarMenu, so the menu is cleared or inflated only when
     * this flag actually changes.
     */
    private boolean mToolbarMenuShown;

    private ImageView mPagerBgImage;
    private View mAlbumsBackground, mPageProgress, mPagerOverlay;
    private ViewPagerCustomDuration mPager;
    private AlbumPagerAdapter mPagerAdapter;
    private AlbumPageTransformer mPageTransformer;
    /**
     * Page type of the selected pager page, taken from the adapter. Value 2 hides the descriptive
     * content and makes changeCollapsingState skip the base class.
     */
    private int mCurrentPageType = 1;

    /**
     * Set only by setupFab, which runs when the profile is not the user's own; for the own profile
     * it stays null.
     */
    private FloatingActionMenu mFabMenu;
    /**
     * Found only when the profile is not the user's own, as setupComplainButton shows.
     */
    private Button mComplainButton;
    /**
     * mScrollLayout is always found, while mSearchBlockContainer is set only by setupSearch when
     * the profile was opened from search.
     */
    private LinearLayout mScrollLayout, mSearchBlockContainer;

    /**
     * Reset to false in initThemeAndColors, so the status bar tint is applied once per created
     * view, on the first onResume after it.
     */
    private boolean mStatusBarTinted;
    /**
     * Decides in closeProfile between finishing the activity and reporting to the embedding host.
     */
    private boolean mIsEmbedded;

    /* SCROLL */

    private int mPendingScrollOffset = 0;
    /**
     * True once the nested scroll view has reached its maximum scroll, at which point the search
     * grid, not the scroll view, nested-scrolls. It is saved and restored so the hand-over
     * survives recreation.
     */
    private boolean mScrolledToBottom = false;
    /**
     * In pixels; the FAB menu moves up by this amount while a snackbar is shown.
     */
    private int snackbarHeight;

    /* HIERARCHY */

    private IEmbeddingHost mEmbeddingHost;
    /**
     * Both hosts below are taken from the activity only when it is also an IEmbeddingHost, and
     * otherwise stay null.
     */
    private IEmbeddedBehaviorCallback mBehaviorCallback;
    private IProfileNavigationHost mNavigationHost;

    /* BLOCKS */

    private ViewGroup mBlocksContainer;
    /**
     * Holds blocks keyed by their id. A hidden block is stored as null, so it replaces an earlier
     * block with the same id and is skipped when views are rebuilt. Iteration follows ascending
     * key order, so block ids decide the display order.
     */
    private SparseArray<InfoBlock> mInfoBlocks;

    /* ONLINE AND VIP */

    private View mOnlineIndicator, mCollapsingOnlineIndicator;
    /**
     * Each indicator exists twice, once in the expanded and once in the collapsing container, and
     * every update below changes both.
     */
    private ImageView mVipIndicator, mCollapsingVipIndicator;
    private View mVerifiedIndicator, mCollapsingVerifiedIndicator;
    private ImageButton mEditButton;

    /* CARDS */

    private RecyclerView mCardsContainer;
    /**
     * Created only for the own profile on tablets, so it is null on phones and for other profiles.
     */
    private CardItemsAdapter mCardsAdapter;

    /* STYLES */

    private @StyleRes int mThemeResId;
    /**
     * Read from theme attributes of the activity in initThemeAndColors.
     */
    private @ColorInt int mPrimaryColor;
    private @ColorInt int mAlbumExtraBgColor;

    /**
     * Handed to each info block before it is stored.
     */
    private @ColorInt int mActivatedColor;

    /* PENDING */

    private String mPendingMessage;
    /**
     * Set when a result delivers a message and cleared when onResume shows it as a snackbar.
     */
    private boolean mHasPendingMessage;

    private RedirectionEssence redirection;

    /**
     * The block map is created here, so it is never null, even before any view exists.
     */
    public ProfileFragment() {
        mInfoBlocks = new SparseArray<>();
    }

    @ColorInt
    int getActivatedColor() {
        return mActivatedColor;
    }

    /**
     * Saved state wins over the arguments. The arguments are read only on a fresh start, except
     * for the embedded flag, which always comes from them.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The restored offset and bottom flag below are not applied here;
            // scrollToPendingOffset applies them once info blocks arrive.
            mProfileId = savedInstanceState.getInt(EXTRA_ANKETA_ID, 0);
            mHitPlaceCode = savedInstanceState.getInt("EXTRA_HIT_PLACE_CODE");
            mCurrentAlbumId = savedInstanceState.getInt(KEY_CURRENT_ALBUM_ID);
            redirection = savedInstanceState.getParcelable(EXTRA_REDIRECTION);
            mPendingScrollOffset = savedInstanceState.getInt(KEY_NESTED_SCROLL_OFFSET, 0);
            mScrolledToBottom = savedInstanceState.getBoolean(KEY_NESTED_SCROLLED_TO_BOTTOM, false);

            mFromSearch = savedInstanceState.getBoolean("extra.profile.from_search", false);
            mLastProfileId = savedInstanceState.getInt("EXTRA_LAST_PROFILE_ID", -1);
            mTimestamp = savedInstanceState.getLong("EXTRA_TIMESTAMP", 0);
            // Only restored here; on a fresh start the field stays null so that createMediator
            // builds it.
            mSearchOptions = savedInstanceState.getParcelable(KEY_SEARCH_OPTIONS);
            mIsEmbedded = getArguments().getBoolean(EXTRA_IS_EMBEDDED, false);

        } else {
            Bundle args = getArguments();
            mProfileId = args.getInt(EXTRA_ANKETA_ID, 0);
            mHitPlaceCode = args.getInt("EXTRA_HIT_PLACE_CODE", 0);
            // -2 marks a fresh start with no album chosen yet.
            mCurrentAlbumId = -2;
            redirection = args.getParcelable(EXTRA_REDIRECTION);
            mFromSearch = args.getBoolean("extra.profile.from_search", false);
            mLastProfileId = args.getInt("EXTRA_LAST_PROFILE_ID", -1);
            mTimestamp = args.getLong("EXTRA_TIMESTAMP", 0);
            // The embedded flag is read only from the arguments.
            mIsEmbedded = args.getBoolean(EXTRA_IS_EMBEDDED, false);
        }
    }

    /**
     * Builds options only when none were restored and the profile came from search. For example, a
     * fresh start with arguments saying from search, last profile id 42 and timestamp 1000 gives
     * options with search id 42 and changed time 1000.
     */
    @Override
    protected ProfileFragmentMediator createMediator() {
        if (mSearchOptions == null && mFromSearch) {
            mSearchOptions = new ProfileFragmentMediator.SearchOptions.Builder()
                    .setOpenedFromSearch(mFromSearch)
                    .setSearchId(mLastProfileId)
                    .setChangedTime(mTimestamp)
                    .build();
        }
        return new ProfileFragmentMediator(mProfileId, mHitPlaceCode, mSearchOptions);
    }

    /**
     * The caller's bundle becomes the arguments, which restoreState, initThemeAndColors and
     * setupSearch read later.
     */
    public static ProfileFragment newInstance(@NonNull Bundle args) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The stub shown when there are no photos reacts through the mediator's listener.
     */
    @Override
    public View.OnClickListener getPhotoStubClickListener() {
        return mMediator.getMoreClickListener();
    }

    @Override
    public int getActualProfileId() {
        // Returns whatever the mediator's getAnketaId gives as the profile id.
        return mMediator.getAnketaId();
    }

    /**
     * The mediator serves both as photo opener and as photo albums opener.
     */
    public PhotoOpener getPhotoOpener() {
        return mMediator;
    }

    public PhotoAlbumsOpener getPhotoAlbumsOpener() {
        return mMediator;
    }

    /**
     * The navigation and behavior callbacks are taken only inside the embedding-host check, so an
     * activity that implements them without being an IEmbeddingHost has them ignored.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (IEmbeddingHost.class.isInstance(activity)) {
            mEmbeddingHost = (IEmbeddingHost) activity;

            if (IProfileNavigationHost.class.isInstance(activity)) {
                mNavigationHost = (IProfileNavigationHost) activity;
            }

            if (IEmbeddedBehaviorCallback.class.isInstance(activity)) {
                mBehaviorCallback = (IEmbeddedBehaviorCallback) activity;
            }
        } else LogHelper.w(TAG, "Parent Activity is not an embedding host");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the profile id, hit place and search fields are
        // already set when createMediator reads them.
        restoreState(savedInstanceState);

        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root layout. Order matters below: initToolbar uses
        // mPageTransformer, which only setupPager in initViews creates.
        mRootView = (CoordinatorLayout) super.onCreateView(inflater, container, savedInstanceState);

        initThemeAndColors();
        initViews();
        initToolbar();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created on every start; showInvitationPromo and onCardClicked use it, so they need at
        // least one onStart first.
        mCardsPresenter = new CardsPresenter(this);

        // The empty-result subscription is made here and dropped in onStop, so it is active only
        // while the fragment is started.
        SearchFragment searchFragment = (SearchFragment) getFragmentManager()
                .findFragmentByTag(SearchFragment.TAG);
        if (searchFragment != null) {
            searchFragment.subscribeForEmptyResult(searchEmptyCallback);
        }
    }

    @Override
    public void onStop() {
        SearchFragment searchFragment = (SearchFragment) getFragmentManager()
                .findFragmentByTag(SearchFragment.TAG);
        if (searchFragment != null) {
            searchFragment.unsubscribeFromEmptyResult();
        }

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarTint();

        // Checks the pending message first and the photo redirection second; both clear their own
        // state, so a second onResume repeats neither.
        showPendingMessage();
        openRedirectedPhoto();
    }

    /**
     * Only the profile-photo redirection is handled here; the other types wait for
     * onProfileLoaded. Clearing the field also keeps it out of the saved state.
     */
    private void openRedirectedPhoto() {
        if (redirection != null && redirection.getRedirectionType() == RedirectionEssence.REDIRECTION_PROFILE_PHOTO) {
            startActivity(PhotoViewActivity.getIntent(
                    getActivity(),
                    mProfileId,
                    1,
                    redirection.getPhotoId(),
                    getThemeResourceId()
            ));
            redirection = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean hasData = data != null;

        // A non-OK result is only logged. Each case decides for itself whether the result code
        // matters: the photo viewer case checks only for data, and 1004 checks neither.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK from Activity with request code: " + requestCode);
        }

        switch (requestCode) {
            // Both the bundle extra and the string inside it use the same key. The message is
            // shown as a snackbar on the next onResume, which follows the return from that
            // activity.
            case GetUpActivity.REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK && hasData) {
                    Bundle b = data.getBundleExtra("out_bundleKey_message");
                    if (b != null) {
                        String message = b.getString("out_bundleKey_message", "");
                        LogHelper.writeShackbarMessage(TAG, message);
                        setPendingMessage(message);
                    }
                }
                break;
            }
            // The photo viewer can ask, through a boolean extra, to continue to the albums list.
            case PhotoViewActivity.REQUEST_CODE: {
                if (hasData) {
                    boolean toAlbums = data.getBooleanExtra("to_albums", false);
                    if (toAlbums) {
                        mMediator.openPhotoAlbums();
                    }
                }
                break;
            }
            case 1004: {
                RateAppEvents.onGiftFromProfile(getActivity());
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The search options come from the mediator, not from the field, so any options the
        // mediator changed are the ones saved.
        outState.putInt(EXTRA_ANKETA_ID, mProfileId);
        outState.putInt("EXTRA_HIT_PLACE_CODE", mHitPlaceCode);
        outState.putInt(KEY_CURRENT_ALBUM_ID, this.getCurrentAlbumId());
        outState.putParcelable(EXTRA_REDIRECTION, this.redirection);

        outState.putBoolean("extra.profile.from_search", mFromSearch);
        outState.putInt("EXTRA_LAST_PROFILE_ID", mLastProfileId);
        outState.putLong("EXTRA_TIMESTAMP", mTimestamp);

        // Scroll position and bottom flag are saved only when the view has been created.
        if (mNestedScrollView != null) {
            outState.putInt(KEY_NESTED_SCROLL_OFFSET, mNestedScrollView.getScrollY());
            outState.putBoolean(KEY_NESTED_SCROLLED_TO_BOTTOM, mScrolledToBottom);
        }

        ProfileFragmentMediator.SearchOptions options = mMediator.getSearchOptions();
        if (options != null) {
            outState.putParcelable(KEY_SEARCH_OPTIONS, options);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Drops the pager listener, which refers to this fragment's adapter and views.
        mPager.clearOnPageChangeListeners();
        super.onDestroy();
    }

    /**
     * The scroll view is looked up first because setupSearch uses it; setupComplainButton and the
     * block lookup do not depend on each other.
     */
    private void initViews() {
        mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.nested_scroll_view);
        setupBehavior();
        setupPager();
        findBlockViews();
        setupComplainButton();

        if (mFromSearch) {
            setupSearch();
        }

        // When isSelfProfile is true, cards are set up, on tablets only. When it is false the FAB
        // menu is set up, and mFabMenu stays null in the other case.
        if (mMediator.isSelfProfile()) {
            if (MambaApplication.isTablet()) {
                setupCards();
            }
        } else {
            setupFab();
        }
    }

    private void setupSearch() {
        final FrameLayout searchContainer = (FrameLayout) mRootView.findViewById(R.id.search_container);
        mSearchBlockContainer = (LinearLayout) mRootView.findViewById(R.id.search_block_container);
        final LinearLayout scrollLayout = (LinearLayout) mRootView.findViewById(R.id.profile_scroll_layout);
        // The bottom padding of the scroll layout is kept here and moved onto the search grid
        // later, and the layout itself gets no bottom padding so the search container ends flush
        // with it.
        final int searchPaddingBottom = scrollLayout.getPaddingBottom();
        scrollLayout.setPadding(scrollLayout.getPaddingLeft(), scrollLayout.getPaddingTop(),
                scrollLayout.getPaddingRight(), 0);

        mSearchBlockContainer.setVisibility(View.VISIBLE);

        SearchFragment searchFragment = (SearchFragment) getFragmentManager()
                .findFragmentByTag(SearchFragment.TAG);
        // A search fragment is created only when none is registered under its tag yet. This avoids
        // a second copy when one was restored with the activity.
        if (searchFragment == null) {
            Bundle searchArgs = getArguments();
            // The stored search position comes from the arguments and reads as 0 when absent.
            int searchIdDbPosition = searchArgs.getInt(
                    "EXTRA_PROFILE_SEARCH_DB_POSITION");

            int themeResId = ThemeUtility.getSearchThemeByThemeType(ThemeUtility.THEME_BLUE);
            searchFragment = SearchFragment.newInstance(themeResId, searchIdDbPosition);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(searchContainer.getId(), searchFragment, SearchFragment.TAG);
            transaction.commit();
        }

        // Расскрытие контейнера с серпом
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run once, after the first layout,
                        // when the scroll view height is known.
                        mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams params = searchContainer.getLayoutParams();
                        // The search container is made exactly one viewport tall, so fully
                        // scrolling the profile fills the screen with the search grid.
                        params.height = mNestedScrollView.getHeight();
                        searchContainer.setLayoutParams(params);

                        SearchFragment searchFragment = (SearchFragment) getFragmentManager()
                                .findFragmentByTag(SearchFragment.TAG);
                        if (searchFragment != null) {
                            // Настройка padding'а RecyclerView в серповом гриде
                            RecyclerView searchGrid = searchFragment.getSearchGrid();
                            searchGrid.setPadding(searchGrid.getPaddingLeft(),
                                    searchGrid.getPaddingTop(), searchGrid.getPaddingRight(),
                                    searchPaddingBottom);
                            searchGrid.setClipToPadding(false);
                            // Nested scrolling of the grid starts disabled. It is switched on only
                            // when the restored state says the profile was already at its bottom.
                            ViewCompat.setNestedScrollingEnabled(searchGrid, false);

                            if (mScrolledToBottom) {
                                ViewCompat.setNestedScrollingEnabled(
                                        searchFragment.getSearchGrid(), true);
                                mNestedScrollView.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                });

        // Records the last touch position and returns false, so the scroll view still handles
        // every event; the point is used at the scroll hand-over.
        final PointF touchPoint = new PointF();
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();

                return false;
            }
        });

        // Скролл в серпе. Если достигли самого низу — кидаем ивент в серп. Вниз — отнимаем ивент
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // collapseDelta is the largest scrollY the view can reach, content height minus
                // viewport height. For content 3000 px tall in a 1200 px view it is 1800, so
                // scrollY 1800 hands scrolling to the grid and anything below gives it back.
                int collapseDelta = mNestedScrollView.getChildAt(0).getHeight() - mNestedScrollView.getHeight();
                SearchFragment searchFragment = (SearchFragment) getFragmentManager()
                        .findFragmentByTag(SearchFragment.TAG);
                if (searchFragment == null) {
                    return;
                }

                if (scrollY < collapseDelta) {
                    // Each branch changes state only on a transition, so ordinary scrolling within
                    // one region toggles nothing.
                    if (mScrolledToBottom) {
                        RecyclerView searchGrid = searchFragment.getSearchGrid();
                        ViewCompat.setNestedScrollingEnabled(searchGrid, false);
                        mNestedScrollView.setNestedScrollingEnabled(true);
                        mScrolledToBottom = false;
                    }
                } else {
                    if (!mScrolledToBottom) {
                        RecyclerView searchGrid = searchFragment.getSearchGrid();
                        ViewCompat.setNestedScrollingEnabled(searchGrid, true);
                        mNestedScrollView.setNestedScrollingEnabled(false);
                        // At the hand-over the recorded touch point goes to
                        // ViewUtility.dispatchTouchDownEvent on the scroll view before the flag is
                        // set.
                        ViewUtility.dispatchTouchDownEvent(mNestedScrollView, touchPoint.x, touchPoint.y);

                        mScrolledToBottom = true;
                    }
                }
            }
        });
    }

    /**
     * Precondition: the host's behavior callback must be an
     * AppBarLayoutBehavior.OnScrollBehaviorCallback, or the cast fails.
     */
    private void setupBehavior() {
        if (mBehaviorCallback != null) {
            mBehaviorAgent = mRootView.findViewById(R.id.behavior_agent);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mBehaviorAgent.getLayoutParams();
            AppBarLayoutBehavior.OnScrollBehaviorCallback callback =
                    (AppBarLayoutBehavior.OnScrollBehaviorCallback) mBehaviorCallback.getBehaviorCallback();

            lp.setBehavior(new AppBarLayoutBehavior(callback));
        }
    }

    private void setupPager() {
        mPagerBgImage = (ImageView) mRootView.findViewById(R.id.pager_bg_image);
        mAlbumsBackground = mRootView.findViewById(R.id.pager_albums_background);
        mPagerOverlay = mRootView.findViewById(R.id.pager_overlay);
        mPageProgress = mRootView.findViewById(com.yonja.love.R.id.page_progress);
        mPager = (ViewPagerCustomDuration) mRootView.findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);

        mPager.setAnimation(null);
        // Clearing first leaves exactly one page listener, even if this runs again on a recreated
        // view.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogHelper.v(TAG, "Pager scrolled to position: " + position);
                mCurrentPageType = mPagerAdapter.getPageTypeByPosition(position);
                if (mCurrentPageType != 2) {
                    showDescriptiveContent();
                } else {
                    hideDescriptiveContent();
                }
            }
        });

        // Create adapter

        FragmentManager fm;
        // Android O and later use the activity's fragment manager, API 17 through 25 use the child
        // fragment manager, and older versions use this fragment's own manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fm = getActivity().getFragmentManager();
            } else fm = getChildFragmentManager();
        } else {
            fm = getFragmentManager();
        }
        mPagerAdapter = new AlbumPagerAdapter(fm, mMediator.isSelfProfile());
        mPageTransformer = new AlbumPageTransformer(mPagerBgImage, mPagerOverlay);

        mPager.setAdapter(mPagerAdapter);
        mPager.setPageTransformer(false, mPageTransformer);
    }

    /* PHOTO ALBUMS */

    @Override
    public void openPhoto(int mainPhotoPosition, int photoPositionToDisplayFirst) {
        mMediator.openPhoto(mainPhotoPosition, photoPositionToDisplayFirst);
    }

    @Override
    public void openPhotoAlbums() {
        mMediator.openPhotoAlbums();
    }

    @Override
    public int getCurrentAlbumId() {
        return mCurrentAlbumId;
    }

    /**
     * Package-private, so the mediator or other classes in this package can record the album
     * currently shown.
     */
    void setCurrentAlbumId(int albumId) {
        this.mCurrentAlbumId = albumId;
    }

    /* BLOCKS */

    private void findBlockViews() {
        mBlocksContainer = (ViewGroup) mRootView.findViewById(R.id.profile_blocks_container);
        mScrollLayout = (LinearLayout) mRootView.findViewById(R.id.profile_scroll_layout);
    }

    /**
     * Rebuilds the whole container from the map each time, in ascending id order, and skips null
     * entries, so hidden blocks leave no views.
     */
    private void inflateBlocks() {
        mBlocksContainer.removeAllViews();
        InfoBlock block;
        for (int i = 0; i < mInfoBlocks.size(); i++) {
            block = mInfoBlocks.get(mInfoBlocks.keyAt(i));
            if (block != null) {
                block.inflate(mBlocksContainer);
            }
        }
    }

    /* FAB */

    void setupFab() {
        mFabMenu = (FloatingActionMenu) mRootView.findViewById(R.id.fab_menu);
        mFabMenu.setVisibility(View.INVISIBLE);
        mFabMenu.setClosedOnTouchOutside(true);
        mFabMenu.setIconAnimated(false);
        mFabMenu.setEnabled(false);

        mFabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.openChatIfAllowed(mFabMenu.isOpened());
            }
        });

        FloatingActionButton giftFab = (FloatingActionButton) mRootView.findViewById(R.id.fab_gift);
        giftFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onGiftsButtonClick();
            }
        });

        FloatingActionButton favoriteFab = (FloatingActionButton) mRootView.findViewById(R.id.fab_favorite);
        favoriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.toggleFavorite();
            }
        });

        FloatingActionButton winkFab = (FloatingActionButton) mRootView.findViewById(R.id.fab_wink);
        winkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.winkProfile();
            }
        });
    }

    /**
     * Opening and closing animate exactly when the menu is set to animate.
     */
    void closeFab() {
        mFabMenu.close(mFabMenu.isAnimated());
    }

    void openFab() {
        mFabMenu.open(mFabMenu.isAnimated());
    }

    /**
     * The button is looked up in the root view on each call, so this needs a created view.
     */
    public void setInFavorites() {
        FloatingActionButton favoriteFab = (FloatingActionButton) mRootView.findViewById(R.id.fab_favorite);
        favoriteFab.setImageResource(R.drawable.ic_star_border_white_selected_24dp);
        favoriteFab.setLabelText(getString(R.string.action_in_my_favourites));
    }

    public void setNotInFavorites() {
        FloatingActionButton favoriteFab = (FloatingActionButton) mRootView.findViewById(R.id.fab_favorite);
        favoriteFab.setImageResource(R.drawable.ic_star_border_white_24dp);
        favoriteFab.setLabelText(getString(R.string.profile_material_fab_label_favorite));
    }

    /**
     * Lifts the FAB menu by the snackbar height; couldBeNotified keeps these calls away when there
     * is no FAB menu.
     */
    @Override
    public void onAppear(Snackbar snackbar) {
        ViewCompat.animate(mFabMenu).translationY(-snackbarHeight);
    }

    @Override
    public void onDisappear(Snackbar snackbar) {
        ViewCompat.animate(mFabMenu).translationY(0);
    }

    @Override
    public boolean couldBeNotified() {
        // False for the own profile, where setupFab never ran.
        return mFabMenu != null;
    }

    /* COMPLAINT */

    private void setupComplainButton() {
        // The complain button is wired only when isSelfProfile is false.
        // changeComplaintButtonState checks for null for this reason.
        if (!mMediator.isSelfProfile()) {
            mComplainButton = (Button) mRootView.findViewById(R.id.complain_button);
            mComplainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediator.loadComplaintCauses();
                }
            });
        }
    }

    /* CARDS */

    private void setupCards() {
        Context context = mRootView.getContext();

        mCardsContainer = (RecyclerView) mRootView.findViewById(R.id.cards_container);
        // Hidden when embedded. Nested scrolling is off so the horizontal list does not take part
        // in the vertical nested scroll.
        mCardsContainer.setVisibility(mIsEmbedded ? View.GONE : View.VISIBLE);
        ViewCompat.setNestedScrollingEnabled(mCardsContainer, false);
        // The adapter receives the card types in exactly this order.
        List<Integer> cardTypes = Arrays.asList(new Integer[]{
                1,
                2,
                3,
                4,
                6,
                5
        });

        mCardsAdapter = new CardItemsAdapter(mCardsContainer, cardTypes, this, true,
                false);
        mCardsContainer.setAdapter(mCardsAdapter);
        mCardsContainer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mCardsContainer.addItemDecoration(new CardItemDecoration(context, R.dimen.profile_material_card_view_side_half_padding));
    }

    protected void showInvitationPromo(String text) {
        // The text is stored even when no cards adapter exists, such as on phones or when
        // isSelfProfile is false.
        mCardsPresenter.setInvitationText(text);
        if (mCardsAdapter != null) {
            mCardsAdapter.showInvitationCard();
        }
    }

    @Override
    protected void initToolbar() {
        // The base class runs first because it supplies the indicator and title containers used
        // below, and mPageTransformer must already exist from setupPager.
        super.initToolbar();
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationOnClickListener(navigationClickListener);

        mOnlineIndicator = mIndicatorContainer.findViewById(R.id.online_indicator);
        mCollapsingOnlineIndicator = mCollapsingIndicatorContainer.findViewById(R.id.online_indicator);

        mVipIndicator = (ImageView) mIndicatorContainer.findViewById(R.id.vip_indicator);
        mCollapsingVipIndicator = (ImageView) mCollapsingIndicatorContainer.findViewById(R.id.vip_indicator);

        mVerifiedIndicator = mIndicatorContainer.findViewById(R.id.photo_verified_indicator);
        mCollapsingVerifiedIndicator = mCollapsingIndicatorContainer.findViewById(R.id.photo_verified_indicator);

        mPageTransformer.setCollapsingTitleContainer(mCollapsingTitleContainer);

        // Self show
        if (mMediator.isSelfProfile()) {
            if (MambaApplication.isTablet()) {
                // For the own profile on tablets the navigation icon is removed, so there is no
                // back control.
                mToolbar.setNavigationIcon(null);
            }

            mEditButton = (ImageButton) mCollapsingIndicatorContainer.findViewById(R.id.edit_button);
            mEditButton.setVisibility(View.VISIBLE);
            mEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediator.openAboutEditor();
                }
            });

            // Stays disabled until onProfileLoaded enables it.
            mEditButton.setEnabled(false);
        }

        mVerifiedIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onVerificationViewRequest();
            }
        });
        mCollapsingVerifiedIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onVerificationViewRequest();
            }
        });

        // Both VIP icons are tinted with the same resource color.
        int vipIndicatorColor = getResources().getColor(R.color.MessageVipHeader);
        ThemeUtility.themeImageView(mVipIndicator, vipIndicatorColor, R.drawable.ic_vipstat_24dp);
        ThemeUtility.themeImageView(mCollapsingVipIndicator, vipIndicatorColor, R.drawable.ic_vipstat_24dp);

        updateTitleMinHeight();
        hideToolbarDropshadow();

        // The flag is still false here, so the menu is cleared and, for the own profile, inflated.
        showToolbarMenu();
    }

    /**
     * A custom title view from the base class takes priority over the toolbar's own title; nothing
     * is set when the toolbar does not exist yet.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbar != null) {
            if (mTitleView != null) {
                mTitleView.setText(title);
            } else {
                mToolbar.setTitle(title);
            }
        }
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /* HOOKS */

    @Override
    protected void changeCollapsingState(int state) {
        // On page type 2 the base class is skipped: only the state is stored, and descriptive
        // content is hidden in state 2 and shown in every other state.
        if (mCurrentPageType != 2) {
            super.changeCollapsingState(state);
        } else {
            mCollapsingState = state;
            if (state == 2) {
                hideDescriptiveContent();
            } else {
                showDescriptiveContent();
            }
        }

        // State 1 hides the toolbar menu and state 2 shows it; other states leave it unchanged.
        switch (state) {
            case 1:
                hideToolbarMenu();
                break;
            case 2:
                showToolbarMenu();
                break;
        }
    }

    /* ACTIONS */

    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeProfile();
        }
    };

    /**
     * Only the edit-profile item is handled, and it opens the photo editor; any other item is
     * reported as not consumed.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() != R.id.action_edit_profile) {
                return false;
            }
            mMediator.openPhotoEditor();

            return true;
        }
    };

    @Override
    public void onCardClicked(int cardType) {
        // The card color scheme is derived from this fragment's theme and passed with the fixed
        // source "Account".
        int colorScheme = ThemeUtility.getThemeTypeByMainTheme(getThemeResourceId());
        mCardsPresenter.onCardPressed(cardType, colorScheme, "Account");
    }

    private void showToolbarMenu() {
        if (!mToolbarMenuShown) {
            LogHelper.v(TAG, "Show toolbar menu");

            mToolbarMenuShown = true;
            // Clearing before inflating keeps the menu from holding items twice.
            mToolbar.getMenu().clear();
            mToolbar.setOnMenuItemClickListener(menuItemClickListener);

            // Only inflated when isSelfProfile is true. Otherwise the cleared menu stays empty.
            if (mMediator.isSelfProfile()) {
                mToolbar.inflateMenu(R.menu.menu_profile_self);
            }
        }
    }

    private void hideToolbarMenu() {
        if (mToolbarMenuShown) {
            LogHelper.v(TAG, "Hide toolbar menu");

            mToolbarMenuShown = false;
            mToolbar.getMenu().clear();
        }
    }

    /* GREETING CALLBACK */

    void updateGreeting(@Nullable String text, @Nullable String url, boolean isAdded) {
        LogHelper.v(TAG, "Update greeting: " + text + ", rejected: " + (isAdded ? "true" : "false") + ", with " +
                "error: " + url);
        if (mMediator.isSelfProfile()) {
            mPagerAdapter.setGreeting(text, url, isAdded);
            mPageTransformer.setHasGreeting(mPagerAdapter.hasGreeting());
        } else {
            mPageTransformer.setHasGreeting(false);
        }
    }

    /* PHOTO ALBUM CALLBACK */

    void updatePhotoAlbum(@NonNull List<IPhoto> photos) {
        LogHelper.v(TAG, "Update photo album: " + photos.size());

        mAlbumsBackground.setVisibility(View.GONE);

        List<Pair<Integer, IPhoto>> afterRegrouped = PhotoUtils.regroupDefaultFirst(photos);
        Pair<Integer, IPhoto> pair = afterRegrouped.get(0);

        mPagerAdapter.useStubPhoto(false);
        showPhoto((Photo) pair.second);
        mPagerAdapter.setMainPhotoPosition(pair.first);
        mPagerAdapter.setPhotos(afterRegrouped);
    }

    public void setHasExtraAlbums(boolean hasExtraAlbums) {
        mPagerAdapter.setHasExtraAlbums(hasExtraAlbums);
    }

    /* TITLE CALLBACK */

    void updateTitle(String title) {
        LogHelper.v(TAG, "Update title: " + title);
        setTitle(title);
    }

    /**
     * Switches the base class to subline mode as well as filling and showing the text;
     * hideTitleSubline undoes both.
     */
    void updateTitleSubline(String subline) {
        LogHelper.v(TAG, "Update title subline: " + subline);
        setUseSublineTitle(true);
        mCollapsingTextSublineView.setVisibility(View.VISIBLE);
        mCollapsingTextSublineView.setText(subline);
    }

    void hideTitleSubline() {
        setUseSublineTitle(false);
        mCollapsingTextSublineView.setVisibility(View.GONE);
    }

    /* DESCRIPTION CALLBACK */

    void updateDescription(String description) {
        LogHelper.v(TAG, "Update description: " + description);
        setDescription(description);
    }

    /* VIP AND ONLINE CALLBACK */

    void updateVip(boolean isVip) {
        LogHelper.v(TAG, "Update vip: " + (isVip ? "true" : "false"));
        if (isVip) {
            mVipIndicator.setVisibility(View.VISIBLE);
            mCollapsingVipIndicator.setVisibility(View.VISIBLE);
            mVipIndicator.setBackgroundResource(R.drawable.vip_status_shape);
            mCollapsingVipIndicator.setBackgroundResource(R.drawable.vip_status_shape);
        } else {
            mVipIndicator.setVisibility(View.GONE);
            mCollapsingVipIndicator.setVisibility(View.GONE);
        }
    }

    public void updateVerificationIndicator(boolean isVerified) {
        int indicatorVisibility = isVerified ? View.VISIBLE : View.GONE;
        mVerifiedIndicator.setVisibility(indicatorVisibility);
        mCollapsingVerifiedIndicator.setVisibility(indicatorVisibility);
    }

    void setIndicatorsVisible(boolean isVisible) {
        mOnlineIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mCollapsingOnlineIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Any online update also makes both indicators visible, then picks the online or offline
     * shape.
     */
    void updateOnline(boolean isOnline) {
        LogHelper.v(TAG, "Update online: " + (isOnline ? "true" : "false"));
        setIndicatorsVisible(true);
        if (isOnline) {
            mOnlineIndicator.setBackgroundResource(R.drawable.online_status_shape);
            mCollapsingOnlineIndicator.setBackgroundResource(R.drawable.online_status_shape);
        } else {
            mOnlineIndicator.setBackgroundResource(R.drawable.offline_status_shape);
            mCollapsingOnlineIndicator.setBackgroundResource(R.drawable.offline_status_shape);
        }
    }

    /* BLOCKS */

    void addInfoBlock(@NonNull InfoBlock block) {
        block.setColorActivated(getActivatedColor());
        mInfoBlocks.put(block.getId(), !block.isVisible() ? null : block);
        inflateBlocks();

        scrollToPendingOffset();
    }

    /**
     * Stores the whole batch first, so the container is rebuilt and the scroll restored once
     * rather than once per block.
     */
    void addInfoBlocks(@NonNull List<InfoBlock> blocks) {
        InfoBlock block;
        for (InfoBlock b : blocks) {
            block = b;
            block.setColorActivated(getActivatedColor());
            mInfoBlocks.put(block.getId(), !block.isVisible() ? null : block);
        }

        inflateBlocks();

        scrollToPendingOffset();
    }

    /**
     * Posted so it runs after the rebuilt blocks are laid out. The bottom flag wins over the
     * stored offset. The offset is reset to 0, but the flag is not, so every later block addition
     * while it is true scrolls to the bottom again.
     */
    private void scrollToPendingOffset() {
        if (mPendingScrollOffset > 0 || mScrolledToBottom) {
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (mScrolledToBottom) {
                        int collapseDelta = mNestedScrollView.getChildAt(0).getHeight() - mNestedScrollView.getHeight();
                        mNestedScrollView.scrollTo(0, collapseDelta);
                    } else mNestedScrollView.scrollTo(0, mPendingScrollOffset);

                    mPendingScrollOffset = 0;
                }
            });
        }
    }

    /* PAGER CALLBACK */

    void updatePageCount() {
        LogHelper.v(TAG, "Pages count: " + mPagerAdapter.getCount());
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The duration factor is raised tenfold for this animated move to the greeting page, position
     * 1 with a greeting and 0 without, and then set back to 1.
     */
    void showGreetingPage() {
        mPagerAdapter.notifyDataSetChanged();
        mPager.setScrollDurationFactor(10d);
        mPager.setCurrentItem(mPagerAdapter.hasGreeting() ? 1 : 0, true);
        mPager.setScrollDurationFactor(1d);
    }

    /**
     * Jumps without animation to the first content page and resets the background image's
     * horizontal shift.
     */
    void resetPagerPosition() {
        setPagerItem(mPagerAdapter.hasGreeting() ? 1 : 0);
        mPagerBgImage.setTranslationX(0);
    }

    void setPagerItem(int position) {
        mPager.setCurrentItem(position, false);
    }

    /* CHANGE PROFILE CALLBACK */

    void onProfileLoaded() {
        LogHelper.d(TAG, "onProfileLoaded");

        if (mMediator.isSelfProfile()) {
            if (mEditButton != null) {
                mEditButton.setEnabled(true);
            }
        } else {
            // For another user's profile the FAB menu hidden in setupFab becomes visible and
            // usable only now.
            mFabMenu.setVisibility(View.VISIBLE);
            mFabMenu.setEnabled(true);
        }

        // getProfile may return null, in which case the username is not set.
        IProfile profile = mMediator.getProfile();

        if (profile != null) {
            // The username is stored only when the loaded profile's id is the user's own, as
            // ProfileUtils decides.
            if (ProfileUtils.isSelfProfile(profile.getId())) {
                mMediator.setUsername(profile.getName());
            }
        }

        // The upload-photo and edit redirections need the loaded profile. The photo redirection is
        // handled in onResume. The redirection is cleared afterwards so it runs only once, and
        // other types are dropped.
        if (redirection != null) {
            switch (redirection.getRedirectionType()) {
                case RedirectionEssence.REDIRECTION_PROFILE_UPLOAD_PHOTO:
                    mMediator.openPhotoEditor();
                    break;
                case RedirectionEssence.REDIRECTION_PROFILE_EDIT:
                    mMediator.openAboutEditor();
                    break;
            }

            redirection = null;
        }
    }

    /**
     * Enabling also shows the button and disabling removes it from the layout; without a button,
     * as on the own profile, nothing happens.
     */
    public void changeComplaintButtonState(boolean enabled) {
        if (mComplainButton != null) {
            mComplainButton.setEnabled(enabled);
            mComplainButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /* TITLE MUNDANE STUFF */

    protected void requestToWrapLargeTitle() {
        if (mCollapsingTextView == null || mCollapsingTitleContainer == null) return;

        mCollapsingTextView.post(new Runnable() {
            @Override
            public void run() {
                if (mCollapsingTextView.getLineCount() >= 2) { // Wrapped
                    updateTitleMinHeight();
                }
            }
        });
    }

    private void updateTitleMinHeight() {
        if (mCollapsingTitleContainer != null) {
            // The dimension is converted to whole pixels by truncation.
            int minHeight = (int) getResources().getDimension(R.dimen.profile_action_bar_size_large_title);
            mCollapsingTitleContainer.setMinimumHeight(minHeight);
        }
    }

    private void hideToolbarDropshadow() {
        if (mToolbar != null) {
            // The dropshadow is hidden only when isSelfProfile is true on a tablet in portrait.
            if (mMediator.isSelfProfile() &&
                    MambaApplication.isTablet() &&
                    getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                mRootView.findViewById(R.id.toolbar_dropshadow).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only affects another user's profile. mToolbarMenuShown stays as it was, so a later
     * showToolbarMenu call while it is true does nothing.
     */
    void clearToolbarMenu() {
        if (!mMediator.isSelfProfile()) {
            mToolbar.getMenu().clear();
        }
    }

    /* TINT STUFF */

    private void applyStatusBarTint() {
        // Applied once per created view, because initThemeAndColors resets the flag.
        if (!mStatusBarTinted) {
            mStatusBarTinted = true;

            int colorSemitransparent = getResources().getColor(R.color.semitransparent);

            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(colorSemitransparent);
        }
    }

    /* COLOR STUFF */

    private void initThemeAndColors() {
        Bundle args = getArguments();
        Resources res = getResources();
        // Each color is resolved from a theme attribute of the activity, so it follows the
        // activity's current theme.
        mThemeResId = args.getInt(EXTRA_THEME_ID, R.style.Mamba_Profile);

        mPrimaryColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.refPrimaryColor);
        mAlbumExtraBgColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.refProfileAlbumExtraBgColor);
        mActivatedColor = MambaUiUtils.getAttributeColor(getActivity(), R.attr.refControlActivatedColor);

        snackbarHeight = res.getDimensionPixelSize(R.dimen.support_snackbar_height);

        mStatusBarTinted = false;
    }

    @Override
    public @StyleRes int getThemeResourceId() {
        return mThemeResId;
    }

    /* PHOTO CALLBACK */

    private void showPhoto(@NonNull Photo photo) {
        // The image is top-cropped into the pager background, and loading progress goes through
        // photoStubLoader.
        PhotoUtils.showPhoto(
                getActivity(),
                mMediator.getPhotoLoader(),
                photo,
                mPagerBgImage,
                ImageTransform.TOP_CROP,
                photoStubLoader
        );
    }

    private void showOfflinePlaceholder() {
        mPageProgress.setVisibility(View.INVISIBLE);

        Drawable placeholderDrawable = DrawableCompat.wrap(
                getResources().getDrawable(R.drawable.ic_person_white_180dp)
        );
        // Alpha 127 out of 255 draws the placeholder at about half opacity, on the album extra
        // background color and centred without scaling.
        placeholderDrawable.setAlpha(127);
        DrawableCompat.setTint(
                placeholderDrawable,
                getResources().getColor(R.color.ProfileOfflineBright)
        );

        mPagerBgImage.setBackgroundDrawable(new ColorDrawable(mAlbumExtraBgColor));
        mPagerBgImage.setImageDrawable(placeholderDrawable);
        mPagerBgImage.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * The own profile gets the offline placeholder, while other profiles show the albums
     * background. In both cases the adapter is emptied and switched to the stub photo.
     */
    void resetPhotos() {
        if (mMediator.isSelfProfile()) {
            showOfflinePlaceholder();
        } else {
            mAlbumsBackground.setVisibility(View.VISIBLE);
        }
        mPagerAdapter.clearPhotos();
        mPagerAdapter.useStubPhoto(true);
    }

    private void showPhotoProgress() {
        // The background is replaced with a plain color while the photo loads.
        mPagerBgImage.setImageDrawable(new ColorDrawable(mAlbumExtraBgColor));
        photoStubLoader.showProgress();
    }

    private void hidePhotoProgress() {
        photoStubLoader.showContent();
    }

    /**
     * Toggles only the page progress view; INVISIBLE rather than GONE keeps its layout space.
     */
    private PhotoUtils.PhotoStubLoader photoStubLoader = new PhotoUtils.PhotoStubLoader() {
        @Override
        public void showProgress() {
            mPageProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void showContent() {
            mPageProgress.setVisibility(View.INVISIBLE);
        }
    };

    void showPhotoLoading() {
        showPhotoProgress();
    }

    void showPhotoError() {
        // The retry in the error dialog restarts the mediator's work, and does nothing when there
        // is no mediator.
        DialogUtility.showErrorDialog(getActivity(), errorRetryListener);
    }

    void hidePhotoLoading() {
        hidePhotoProgress();
    }

    private View.OnClickListener errorRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMediator != null) {
                mMediator.restartAfterNetworkError();
            }
        }
    };

    /**
     * Only one message is kept, so a second result before onResume replaces the first.
     */
    private void setPendingMessage(String message) {
        mPendingMessage = message;
        mHasPendingMessage = true;
    }

    private void showPendingMessage() {
        if (mHasPendingMessage) {
            // The flag is cleared before the snackbar is built, so the message is shown once.
            mHasPendingMessage = false;
            MambaUiUtils.createSnackBar(mRootView, mPendingMessage).show();
        }
    }

    private void closeProfile() {
        if (!mIsEmbedded) {
            getActivity().finish();
        } else {
            if (mEmbeddingHost != null) {
                // Without a host an embedded profile simply stays open.
                mEmbeddingHost.onEmbeddedChildResult(REQUEST_CODE, 0, null);
            }
        }
    }

    @Override
    protected int getRootLayout() {
        return R.layout.activity_v2_profile;
    }

    /**
     * Starts as shown, matching setupSearch, which makes the search block visible. It acts only on
     * a change: an empty result hides the block and puts back a screen-edge bottom padding, and a
     * non-empty one reverses both.
     */
    private final SearchFragment.SearchEmptyCallback searchEmptyCallback = new SearchFragment.SearchEmptyCallback() {
        private boolean searchResultShown = true;

        @Override
        public void onSearchResultNonEmpty() {
            if (!searchResultShown) {
                mSearchBlockContainer.setVisibility(View.VISIBLE);
                mScrollLayout.setPadding(mScrollLayout.getPaddingLeft(), mScrollLayout.getPaddingTop(),
                        mScrollLayout.getPaddingRight(), 0);

                searchResultShown = true;
            }
        }

        @Override
        public void onSearchResultEmpty() {
            if (searchResultShown) {
                mSearchBlockContainer.setVisibility(View.GONE);
                mScrollLayout.setPadding(mScrollLayout.getPaddingLeft(), mScrollLayout.getPaddingTop(),
                        mScrollLayout.getPaddingRight(),
                        getResources().getDimensionPixelSize(R.dimen.screen_edge_padding_material_infinite));

                searchResultShown = false;
            }
        }
    };
}
