/*
 * Supplies the two fixed pages of the home pager: position 0 is a blue-themed search fragment and
 * position 1 is an encounters fragment. Because a state pager adapter can destroy fragments and
 * later call getItem again, a flag set through setHaveFeaturedPhotos only reaches encounters
 * fragments that are created after the call.
 */
package ru.lorrevio.client.v2.view.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.encounters.EncountersFragment;
import ru.lorrevio.client.v2.view.search.serp.SearchFragment;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

public class HomeFragmentsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the cases handled in getItem and getPageTitle, or the pager will ask for
     * positions that return null.
     */
    public static final int FRAGMENTS_COUNT  = 2;

    private final Context context;

    private boolean haveFeaturedPhotos;

    public HomeFragmentsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.app_menu_search);
            case 1:
                return context.getString(R.string.app_menu_encounters);
        }
        // Any other position falls back to the base adapter's title.
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SearchFragment.newInstance(ThemeUtility.getMainThemeByThemeType(ThemeUtility.THEME_BLUE));
            case 1:
                Bundle args = new Bundle();
                // The flag is inverted, so the argument is true when no featured photos are
                // present.
                args.putBoolean("encounters.args.featured.photos", !haveFeaturedPhotos);
                return EncountersFragment.newInstance(args);

        }
        // Reached only for positions outside 0 and 1, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return FRAGMENTS_COUNT;
    }

    public void setHaveFeaturedPhotos(boolean haveFeaturedPhotos) {
        this.haveFeaturedPhotos = haveFeaturedPhotos;
    }

}
