/*
 * Supplies the two pages of the stream list pager, live first and TV second. It creates a fresh
 * StreamListFragment for each position and gives each page a title.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;

import ru.lorrevio.client.R;

/**
 * PagerAdapter for {@link StreamListFragment} inside {@link StreamListActivity}.
 */
public class StreamListPagerAdapter extends FragmentStatePagerAdapter {

    public static final int FRAGMENTS_COUNT = 2;
    private final Context context;

    public StreamListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public @Nullable CharSequence getPageTitle(int position) {
        // Positions double as the stream type constants, so position 0 is TYPE_LIVE and position 1
        // is TYPE_TV.
        switch (position) {
            case StreamListFragment.TYPE_LIVE:
                return context.getString(R.string.streams_list_title);
            case StreamListFragment.TYPE_TV:
                return context.getString(R.string.streams_list_tab_tv);
        }
        // Any other position falls back to the base class title.
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case StreamListFragment.TYPE_LIVE:
                return StreamListFragment.newInstance(StreamListFragment.TYPE_LIVE);
            case StreamListFragment.TYPE_TV:
                return StreamListFragment.newInstance(StreamListFragment.TYPE_TV);
        }
        // Positions outside the two types yield null; getCount keeps the pager within positions 0
        // and 1.
        return null;
    }

    @Override
    public int getCount() {
        return FRAGMENTS_COUNT;
    }
}
