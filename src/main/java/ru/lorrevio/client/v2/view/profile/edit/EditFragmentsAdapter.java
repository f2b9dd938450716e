/*
 * Supplies the seven editor pages to a state-saving pager and keeps a map of the fragments the
 * pager currently holds, so the host can reach a live page by its position. instantiateItem and
 * destroyItem keep that map in step with the pager; getPage, getPageActiveListener and
 * onActivityResult read it and return null for, or skip, positions whose page is not held.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import ru.lorrevio.client.R;

/**
 * Pages of the profile editor. A page's position is also the section code callers open the editor
 * with: 0 photos, 1 about, 2 greeting, 3 looking for, 4 type, 5 interests, 6 intimate.
 */
public class EditFragmentsAdapter extends FragmentStatePagerAdapter {

    /**
     * Open page type handed to the pages: opened inside the editor.
     */
    private static final int OPEN_PAGE_TYPE_EDITOR = 1;

    /**
     * Must match getItem and getPageTitle: positions 0 to 5 have their own case and position 6
     * falls to default.
     */
    private static final int PAGES_COUNT = 7;

    private final Context context;
    private final int profileId;
    @StyleRes
    private final int themeResId;

    /**
     * The pages the pager holds now; pages far from the current one are removed by the pager.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();

    /**
     * Profile id and theme go unchanged into every page's arguments; the context is only used for
     * page titles.
     */
    public EditFragmentsAdapter(Context context, FragmentManager fm, int profileId, @StyleRes int themeResId) {
        super(fm);
        this.context = context;
        this.profileId = profileId;
        this.themeResId = themeResId;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new page whose arguments carry the profile id, the theme and the
        // editor open type.
        switch (position) {
            case 0:
                return AlbumsEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR, false);
            case 1:
                return PersonalEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR);
            case 2:
                return GreetingEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR);
            case 3:
                return LookForEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR);
            case 4:
                return TipageEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR);
            case 5:
                return InterestsEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR);
            // Default covers position 6 and also any position outside 0 to 5, so an out-of-range
            // position yields the intimate page instead of an error.
            default:
                return SexualEditFragment.newInstance(profileId, themeResId, OPEN_PAGE_TYPE_EDITOR);
        }
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.app_menu_photos);
            case 1:
                return context.getString(R.string.setting_about);
            case 2:
                return context.getString(R.string.profile_material_edit_page_title_greeting);
            case 3:
                return context.getString(R.string.widget_settings_look_for);
            case 4:
                return context.getString(R.string.profile_material_tipage_title);
            case 5:
                return context.getString(R.string.profile_material_interests_title);
            // As in getItem, any position other than 0 to 5 gets the last page's title.
            default:
                return context.getString(R.string.profile_material_sexual_title);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super either returns the fragment it already holds for the position or creates one
        // through getItem; recording the result after the call covers both.
        final Object item = super.instantiateItem(container, position);
        pages.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry first means getPage returns null for a page the pager is tearing
        // down.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Nullable
    OnPageActiveListener getPageActiveListener(int position) {
        // Null when the page is not held or does not implement the listener.
        final Fragment page = pages.get(position);
        return page instanceof OnPageActiveListener ? (OnPageActiveListener) page : null;
    }

    @Nullable
    Fragment getPage(int position) {
        return pages.get(position);
    }

    /**
     * Hands an activity result to every page the pager holds.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SparseArray iterates in ascending position order; pages the pager has already destroyed
        // are not in the map and never see the result.
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }
}
