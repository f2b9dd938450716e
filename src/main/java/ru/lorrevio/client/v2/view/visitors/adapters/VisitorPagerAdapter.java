/*
 * Supplies a ViewPager with one statistics page fragment per period type and keeps a tab title for
 * each page. Titles start as the period's text resource. When a page's fragment reports that its
 * statistics have loaded, the title becomes the count followed by that text, and
 * notifyDataSetChanged refreshes the pager. The fragments array follows the pager's lifecycle
 * calls: getItem and instantiateItem fill a slot, and destroyItem empties it.
 */
package ru.lorrevio.client.v2.view.visitors.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsPageFragment;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator;

public class VisitorPagerAdapter extends FragmentStatePagerAdapter {

    private static final String logTag = VisitorPagerAdapter.class.getSimpleName();

    private Context context;
    /**
     * Holds the fragment currently attached at each position, or null after destroyItem has run
     * for that position.
     */
    private final VisitorStatisticsPageFragment[] fragments;
    /**
     * Titles indexed by page position, in the same order as periodTypes.
     */
    private List<String> pageTitles;
    private List<VisitorsFragmentMediator.PeriodType> periodTypes;
    @StyleRes
    private final int styleRes;

    public VisitorPagerAdapter(Context context, FragmentManager fragmentManager, TabLayout tabLayout, List<VisitorsFragmentMediator.PeriodType> pageTypes, @StyleRes int styleRes) {
        super(fragmentManager);
        this.context = context;
        this.styleRes = styleRes;

        this.periodTypes = pageTypes;

        // The array and the title list are sized once here, while getCount reads periodTypes
        // directly, so that list must keep its size for the adapter's lifetime.
        fragments = new VisitorStatisticsPageFragment[pageTypes.size()];
        pageTitles = new ArrayList<>(pageTypes.size());
        for (int i = 0; i < this.periodTypes.size(); i++) {
            pageTitles.add(this.context.getResources().getString(this.periodTypes.get(i).getTextId()));
        }
    }

    @Override
    public Fragment getItem(final int position) {
        // FragmentStatePagerAdapter calls this only when it has no fragment for the position, so a
        // page restored from saved state does not pass through here.
        VisitorStatisticsPageFragment visitorStatisticsPageFragment = VisitorStatisticsPageFragment.newInstance(
                periodTypes.get(position).getTypeValue(), styleRes, position);

        fragments[position] = visitorStatisticsPageFragment;
        return fragments[position];
    }

    @Override
    public int getCount() {
        return periodTypes.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogHelper.v(logTag, "Invoked destroyItem() at position = " + position);
        super.destroyItem(container, position, object);
        // Cleared after the superclass has removed or saved the fragment, so the slot never points
        // at a destroyed page.
        fragments[position] = null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LogHelper.v(logTag, "Invoked instantiateItem() at position = " + position);
        // The superclass returns either an existing or restored fragment or a new one from
        // getItem, so the listener is attached here to cover both cases.
        final VisitorStatisticsPageFragment fragment = (VisitorStatisticsPageFragment) super.instantiateItem(container, position);
        fragment.setOnStatisticsLoadedListener(new OnStatisticsLoadedListener() {
            @Override
            public void onStatisticsLoaded(int totalCount) {
                // Rebuilt from the resource on every load, so repeated loads replace the count
                // instead of stacking it; a total of 12 gives "12 " followed by the period text.
                pageTitles.set(position, totalCount + " " + context.getResources().getString(periodTypes.get(position).getTextId()));
                notifyDataSetChanged();
            }
        });
        fragments[position] = fragment;

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    public interface OnStatisticsLoadedListener {
        public void onStatisticsLoaded(int totalCount);
    }
}
