/*
 * Shows one period's visitor statistics as a scrollable list of cards and passes user actions on
 * to its mediator. The fragment reads the period and the theme from its arguments. It then builds
 * a RecyclerView with swipe-to-refresh and an error view with a retry button, and both refresh
 * paths call the mediator's onRefresh. The mediator decides which of the progress, content and
 * error views is visible, and it calls setData once statistics arrive; setData rebuilds the
 * wrappers list that the adapter shares. Card taps turn the visitors theme into a theme for each
 * destination and ask the mediator to open it.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.LinkedList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.network.api.data.IHitListStatistics;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.visitors.adapters.VisitorPagerAdapter;
import ru.lorrevio.client.v2.view.visitors.adapters.VisitorStatisticsListAdapter;
import ru.lorrevio.client.v2.view.visitors.adapters.VisitorsStatisticsCardsAdapter;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.StatisticsWrapper;

/**
 * Typed on its mediator, so the mMediator calls below resolve to
 * VisitorStatisticsPageFragmentMediator methods such as onRefresh and the open methods.
 */
public class VisitorStatisticsPageFragment extends BaseFragment<VisitorStatisticsPageFragmentMediator> {

    private static final String TAG = "VisitorStatisticsPageFragment";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Visitors theme style taken from the arguments; card clicks convert it to a theme type for
     * each showcase.
     */
    private @StyleRes
    int themeResourceId;
    /**
     * May stay null; the mediator checks for null before reporting the total after a load.
     */
    private VisitorPagerAdapter.OnStatisticsLoadedListener statisticsLoadedListener;

    /**
     * Passed to the mediator when it is created and again on each refresh.
     */
    private String period;

    private VisitorStatisticsListAdapter listAdapter;
    /**
     * This same list instance is handed to the adapter in createAdapter, so setData changes it in
     * place and only notifies; assigning a new list to the field would detach it from the adapter.
     */
    private List<StatisticsWrapper> wrappers = new LinkedList<>();

    private View progressView;
    private View errorView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;

    public VisitorStatisticsPageFragment() { }

    /**
     * The page index is only logged; only period and theme go into the arguments, under the same
     * keys that onCreate reads back.
     */
    public static VisitorStatisticsPageFragment newInstance(String period, @StyleRes int themeId, int page) {
        LogHelper.v(TAG, "VisitorStatisticsPage creation at position [" + page + "], period: " + period);

        VisitorStatisticsPageFragment fragment = new VisitorStatisticsPageFragment();
        Bundle args = new Bundle();
        args.putInt("in_bundle_key_theme_res_id", themeId);
        args.putString("in_bundle_key_period", period);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VisitorStatisticsPageFragmentMediator createMediator() {
        return new VisitorStatisticsPageFragmentMediator(period);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Read before super.onCreate so that period is already set whenever createMediator runs
        // from then on, because the mediator receives period in its constructor.
        period = args.getString("in_bundle_key_period");
        themeResourceId = args.getInt("in_bundle_key_theme_res_id");

        super.onCreate(savedInstanceState);
        // Not retained, so after a configuration change a new instance restores period and theme
        // from the arguments alone.
        setRetainInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.visitors_statistics_page_fragment, container, false);

        // The progress view, the error view and the retry button are looked up through a different
        // R class from the rest of the layout.
        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_visitors_statistics);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner takes its colour from the theme's colorAccent attribute.
        swipeRefreshLayout.setColorSchemeColors(MambaUiUtils.getAttributeColor(getActivity(), R.attr.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping and the retry button below both refresh the same period.
                mMediator.onRefresh(period);
            }
        });

        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        Button errorButton = (Button) errorView.findViewById(com.yonja.love.R.id.error_retry_button);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRefresh(period);
            }
        });

        // The list is linear and vertical; the adapter is built before setAdapter and wraps the
        // wrappers list, which stays empty until setData.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        createAdapter();
        recyclerView.setAdapter(listAdapter);

        return rootView;
    }

    private void createAdapter() {
        listAdapter = new VisitorStatisticsListAdapter(getActivity(), wrappers);
        listAdapter.setOnCardClickedListener(createCardClickListener());
    }

    /**
     * Each show method first stops the swipe spinner and then makes exactly one of progress,
     * content and error visible; INVISIBLE keeps the layout space of the hidden views.
     */
    void showProgress() {
        stopRefreshing();
        errorView.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }

    void showContent() {
        stopRefreshing();
        errorView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    void showError() {
        stopRefreshing();
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @StyleRes
    public int getThemeResourceId() {
        return themeResourceId;
    }

    public void setOnStatisticsLoadedListener(VisitorPagerAdapter.OnStatisticsLoadedListener listener) {
        statisticsLoadedListener = listener;
    }

    protected VisitorPagerAdapter.OnStatisticsLoadedListener getOnStatisticsLoadedListener() {
        return statisticsLoadedListener;
    }

    /**
     * Rebuilds the list from scratch in a fixed order. It adds eight primary counters, plus
     * elections when isElectionStatExist holds, then an item with count -1, an empty title and no
     * icon, then four additional counters, another such item, and last an entry with a null item.
     * The list therefore holds 15 entries, or 16 with elections. The boolean flag is true on the
     * last entry of each group and on the two trailing entries.
     */
    public void setData(final IHitListStatistics statistics) {

        // Cleared first so that a repeated load replaces the rows rather than appending to them.
        wrappers.clear();

        // primary statistics

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getSearch(),
                getResources().getString(R.string.statistics_search), R.drawable.universal_hitlist_icon_search_color),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getPhotoline(),
                getResources().getString(R.string.statistics_photoline), R.drawable.universal_hitlist_icon_photoline_color),
                false));

        // Optional row; when it is absent, every later row moves up by one position.
        if (statistics.isElectionStatExist())
            wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getElectionsPhotolike(),
                    getResources().getString(R.string.statistics_elections_photolike), R.drawable.universal_hitlist_icon_election),
                    false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getMessenger(),
                getResources().getString(R.string.statistics_message), R.drawable.universal_hitlist_icon_message_color),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getHitlist(),
                getResources().getString(R.string.statistics_hitlist), R.drawable.universal_hitlist_icon_visit_color),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getGifts(),
                getResources().getString(R.string.statistics_gifts), R.drawable.universal_hitlist_icon_gift_color),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getPhotolike(),
                getResources().getString(R.string.statistics_photolike), R.drawable.universal_hitlist_icon_like_color),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getFavorites(),
                getResources().getString(R.string.statistics_favorites), R.drawable.universal_hitlist_icon_favorites_color),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getStreams(),
                getResources().getString(R.string.statistics_streams), R.drawable.universal_hitlist_icon_streamer_color),
                true));

        // additional statistics

        wrappers.add(new StatisticsWrapper(new StatisticsItem(-1, "", 0), true));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getEncounters(),
                getResources().getString(R.string.statistics_encounters), R.drawable.universal_hitlist_icon_like),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getDiary(),
                getResources().getString(R.string.statistics_diary), R.drawable.universal_hitlist_icon_diary),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getApplication(),
                getResources().getString(R.string.statistics_application), R.drawable.universal_hitlist_icon_apps),
                false));

        wrappers.add(new StatisticsWrapper(new StatisticsItem(statistics.getDirect(),
                getResources().getString(R.string.statistics_direct), R.drawable.universal_hitlist_icon_direct),
                true));

        // showcases

        wrappers.add(new StatisticsWrapper(new StatisticsItem(-1, "", 0), true));

        // Null item closes the list, directly after the showcases placeholder.
        wrappers.add(new StatisticsWrapper(null, true));

        // A single full notify, since the whole list was replaced.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result is only logged; the switch still runs, and each case checks what it
        // needs.
        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK from Activity with request code: " + requestCode);
        }
        switch (requestCode) {
            case GetUpActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The message is nested as a bundle extra that holds a string, both under the
                    // same key; a missing string yields an empty snackbar text.
                    Bundle extras = data.getBundleExtra("out_bundleKey_message");
                    if (extras != null) {
                        String message = extras.getString("out_bundleKey_message", "");
                        LogHelper.writeShackbarMessage(TAG, message);
                        showSnackbar(message);
                    }
                }
                break;
            // A result from the VIP showcase is only logged.
            case ShowcaseActivity.REQUEST_CODE_VIP:
                LogHelper.i(TAG, "Result from Vip Showcase");
                break;
            default:
                break;
        }


    }

    /**
     * The snackbar is anchored to rootView, so it needs onCreateView to have run first.
     */
    private void showSnackbar(String message) {
        MambaUiUtils.createSnackBar(rootView, message).show();
    }

    /**
     * Does nothing while listAdapter is null, that is, before onCreateView has built it.
     */
    protected void setInvitationsAvailable(boolean available) {
        if (listAdapter != null) {
            listAdapter.setInvitationsAvailable(available);
            listAdapter.notifyDataSetChanged();
        }
    }

    private VisitorsStatisticsCardsAdapter.OnCardClickedListener createCardClickListener() {
        return new VisitorsStatisticsCardsAdapter.OnCardClickedListener() {
            @Override
            public void onCardClick(int id) {

                // The visitors theme is reduced to a theme type, and each case maps that type to
                // the style its destination uses; the invitation case passes the theme type
                // itself.
                int themeType = ThemeUtility.getThemeTypeByVisitorsTheme(themeResourceId);

                // card ids: 1 feature photo, 2 vip, 3 get up, 4 photoline, 5 invitations
                switch (id) {
                    // Ids outside 1 to 5 match no case, and the click is ignored.
                    case 1:
                        @StyleRes
                        int featureThemeId = ThemeUtility.getFeaturePhotoShowcaseThemeByThemeType(themeType);
                        mMediator.openFeaturePhotoShowcase(featureThemeId);
                        break;
                    case 2:
                        @StyleRes
                        int showcaseThemeId = ThemeUtility.getShowcaseThemeByThemeType(themeType);
                        mMediator.openVipShowcase(showcaseThemeId);
                        break;
                    case 3:
                        @StyleRes
                        int getUpThemeId = ThemeUtility.getGetUpThemeByThemeType(themeType);
                        mMediator.openGetUpShowcase(getUpThemeId);
                        break;
                    case 4:
                        @StyleRes
                        int photolineThemeId = ThemeUtility.getRideOnPhotolineThemeByThemeType(themeType);
                        mMediator.openPhotolineShowcase(photolineThemeId);
                        break;
                    case 5:
                        mMediator.openInvitation(themeType);
                        break;
                }

            }
        };
    }

}
