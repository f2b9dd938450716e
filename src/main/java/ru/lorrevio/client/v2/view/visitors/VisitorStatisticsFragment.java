/*
 * Shows visitor statistics as tabs over a pager, with one page per period. onCreate reads a style
 * resource id from the arguments. onCreateView inflates the layout and finds the pager, tabs and
 * container. It then rebuilds the period list as day, week and month, gives that list and the
 * theme id to a VisitorPagerAdapter, and links the tabs to the pager.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.visitors.adapters.VisitorPagerAdapter;

public class VisitorStatisticsFragment extends BaseFragment<VisitorStatisticsFragmentMediator> {

    static final String TAG = VisitorStatisticsFragment.class.getSimpleName();
    /**
     * Argument key for the theme style; if the arguments or the key are missing, themeResId stays
     * 0.
     */
    protected static final String IN_BUNDLE_KEY_THEME_RES_ID = "in_bundle_key_theme_res_id";

    @StyleRes
    private int themeResId;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    protected static final int STATE_NONE = -1;
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_IDLE = 1;
    protected static final int STATE_ERROR = 2;

    /** 1. Main layer */

    private View rootView;

    /** 2. Container dynamic */

    private View container;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private VisitorPagerAdapter pagerAdapter;

    /**
     * Shared with the pager adapter; cleared and refilled on each onCreateView so that recreating
     * the view does not repeat periods.
     */
    List<VisitorsFragmentMediator.PeriodType> periods = new ArrayList<>();

    public static VisitorStatisticsFragment newInstance(Bundle args) {
        VisitorStatisticsFragment fragment = new VisitorStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VisitorStatisticsFragmentMediator createMediator() {
        return new VisitorStatisticsFragmentMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readThemeFromArguments(getArguments());
        // The fragment is not kept across configuration changes, so a recreated instance reads the
        // theme again from its arguments here.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The null check covers fragments that have no arguments, such as one made with
     * newInstance(null).
     */
    private void readThemeFromArguments(@Nullable Bundle arguments) {
        if (arguments != null) {
            themeResId = arguments.getInt(IN_BUNDLE_KEY_THEME_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        /** 1. Init main layer */

        rootView = inflater.inflate(ru.lorrevio.client.R.layout.visitors_statistics_fragment, container, false);

        /** 2. Init dynamic container */
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        this.container = rootView.findViewById(com.yonja.love.R.id.container);

        // The order added here, day then week then month, is the order of the pages and tabs.
        periods.clear();
        periods.add(VisitorsFragmentMediator.PeriodType.DAY);
        periods.add(VisitorsFragmentMediator.PeriodType.WEEK);
        periods.add(VisitorsFragmentMediator.PeriodType.MONTH);
        // Uses the fragment manager this fragment belongs to, not its child manager, together with
        // the theme read in onCreate.
        pagerAdapter = new VisitorPagerAdapter(getActivity(), getFragmentManager(), tabLayout, periods, themeResId);

        // A limit of 3 with only three pages keeps every period page in memory while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAnimation(null);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the tabs are built from the adapter's pages when the
        // pager is linked.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }
}
