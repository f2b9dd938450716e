/*
 * Hosts VivacityFragment in root_frame and locks portrait orientation on devices that are not
 * tablets. It wires a navigation menu presenter that selects menu item 0 on every resume. The
 * fragment is created only when the container is empty, so after recreation the restored instance
 * is reused instead of adding a second one. Screen describes how to launch this activity,
 * optionally without a transition animation.
 */
package ru.lorrevio.client.v2.view.vivacity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.menu.IHasBottomBar;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;

public class VivacityActivity extends BaseActivity<VivacityActivityMediator> implements IHasBottomBar {
    private static final String TAG = "VivacityActivity";

    /**
     * Assigned in initMenuPresenter; onResume uses it without a null check, so that call must have
     * happened first.
     */
    private NavigationMenuPresenter navigationMenuPresenter;

    @Override
    protected VivacityActivityMediator createMediator() {
        return new VivacityActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ButterKnife.bind(this);

        //init fragment
        FragmentManager fm = getFragmentManager();

        Fragment gridFragment = fm.findFragmentById(R.id.root_frame);
        // After a configuration change the framework restores the earlier fragment into
        // root_frame, and the lookup returns it.
        if (gridFragment == null) {
            gridFragment = VivacityFragment.newInstance();
            fm.beginTransaction()
                    .replace(R.id.root_frame, gridFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Item 0 is highlighted each time the screen comes back to the foreground, including
        // returns from other screens.
        navigationMenuPresenter.selectItem(0);
    }

    @Override
    public NavigationMenuPresenter initMenuPresenter() {
        navigationMenuPresenter = new NavigationMenuPresenter(this, mMediator);
        // Kept in the field as well as returned, so that onResume can reach the same presenter.
        return navigationMenuPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vivacity_activity;
    }

    /**
     * Возвращает объект перехода на экран виватики
     */
    public static class Screen extends ActivityScreen {
        /**
         * When true, prepareIntent adds FLAG_ACTIVITY_NO_ANIMATION, so the switch to this screen
         * has no transition.
         */
        private final boolean extraFlagEnabled;

        public Screen(boolean extraFlagEnabled) {
            this.extraFlagEnabled = extraFlagEnabled;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return VivacityActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            if (extraFlagEnabled) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
        }
    }
}
