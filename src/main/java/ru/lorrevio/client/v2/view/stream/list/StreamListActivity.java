/*
 * Shows the stream list either as a tabbed pager or, when the mediator says no tabs, as a single
 * list fragment for the live page. Settings clicks in the toolbar, page changes and taps on the
 * start-stream button are all passed to the mediator, which also supplies the layout.
 * updatePageMenu shows the settings action on the live page and hides it on the TV page. The
 * Screen class lets navigation start this activity with no extras.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yonja.love.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.invitation.InvitationActivity;
import ru.lorrevio.client.v2.view.menu.IHasBottomBar;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;

public class StreamListActivity extends BaseActivity<StreamListActivityMediator> implements IHasBottomBar {

    public final static String TAG = InvitationActivity.class.getSimpleName();

    public static class Screen extends ActivityScreen {
        public Screen() {
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return StreamListActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
        }
    }

    /**
     * Page values double as pager positions, since selectPage passes them straight to
     * setCurrentItem; PAGE_UNDEFINED matches no case in updatePageMenu, so the menu stays as it
     * is.
     */
    public static final int PAGE_UNDEFINED = -1;
    public static final int PAGE_LIVE = 0;
    public static final int PAGE_TV = 1;

    /**
     * Source-only marker for page values, with no members and no effect at run time.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    @interface Page {

    }

    @BindView(R.id.fab)
    FloatingActionButton mStartStreamButton;

    private ViewPager pager;
    private MenuItem settingsMenuItem;

    private NavigationMenuPresenter menuPresenter;

    @Override
    protected StreamListActivityMediator createMediator() {
        return new StreamListActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setupContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // menuPresenter is assigned only in initMenuPresenter, which therefore has to run before
        // onResume.
        menuPresenter.selectItem(1);
    }

    @Override
    public NavigationMenuPresenter initMenuPresenter() {
        return menuPresenter = new NavigationMenuPresenter(this, mMediator);
    }

    @Override
    public int getLayoutResId() {
        // setupContent later looks up the pager, the tabs or fragment_container, so the mediator's
        // layout must contain the views for its chosen mode.
        return mMediator.getLayoutRes();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.inflateMenu(ru.lorrevio.client.R.menu.menu_streams_list_menu);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only for the settings action, marking that click as handled; other
                // items stay unhandled.
                if (item.getItemId() == ru.lorrevio.client.R.id.action_streams_settings) {
                    mMediator.onSettingsClick();
                    return true;
                }
                return false;
            }
        });

        // Kept so that updatePageMenu can show or hide the action without searching the menu
        // again.
        settingsMenuItem = mToolbar.getMenu().findItem(ru.lorrevio.client.R.id.action_streams_settings);

        setTitle(ru.lorrevio.client.R.string.streams_list_title);
    }

    void selectPage(int page) {
        // In single-list mode pager is null, so neither the page nor the menu changes.
        if (pager != null) {
            pager.setCurrentItem(page, true);
            updatePageMenu(page);
        }
    }

    void updatePageMenu(int page) {
        switch (page) {
            case PAGE_LIVE: {
                settingsMenuItem.setVisible(true);
                break;
            }
            case PAGE_TV: {
                settingsMenuItem.setVisible(false);
                break;
            }
        }
    }

    private void setupContent() {
        if (mMediator.shouldShowTabs()) {
            setupPager();
        }else {
            showListFragment();
        }

        ButterKnife.bind(this);
        // The button is shown and wired only on API 18 (JELLY_BEAN_MR2) and up; below that it
        // keeps the state the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mStartStreamButton.setVisibility(View.VISIBLE);
            mStartStreamButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediator.onStartStreamClick();
                }
            });
        }
    }

    private void setupPager() {
        pager = (ViewPager) findViewById(ru.lorrevio.client.R.id.pager);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so switching
        // tabs does not rebuild their fragments.
        pager.setOffscreenPageLimit(2);
        pager.setAnimation(null);
        // Removing earlier listeners first leaves only the one added below, so each page change
        // reaches the mediator once.
        pager.clearOnPageChangeListeners();
        pager.setAdapter(new StreamListPagerAdapter(this, getFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mMediator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(ru.lorrevio.client.R.id.tabs);
        // The tabs follow the pager and take their titles from its adapter.
        tabLayout.setupWithViewPager(pager);
    }

    private void showListFragment() {
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(StreamListFragment.FRAGMENT_TAG);

        // A fragment already registered under FRAGMENT_TAG, such as one restored after the
        // activity is recreated, is reused so a second copy is not added.
        if (fragment == null) {
            fragment = StreamListFragment.newInstance(PAGE_LIVE);
            fm.beginTransaction().replace(ru.lorrevio.client.R.id.fragment_container, fragment,
                    StreamListFragment.FRAGMENT_TAG).commit();
        }
    }
}
