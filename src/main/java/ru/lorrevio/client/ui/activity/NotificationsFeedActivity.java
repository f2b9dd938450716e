/*
 * Shows notification groups as swipeable tabs. Each resume sets the account's new-notification
 * count to zero and then either fetches the groups or shows the ones already held in sections.
 * loadNotifications shows the progress page and the refresh animation, asks the network manager
 * for the groups, stores them and passes them to showNotifications. That method fills a ViewPager
 * with one NotificationsFragment per section and links the tab strip, or shows the empty view when
 * there are none. The retry button and the toolbar refresh both reload.
 */
package ru.lorrevio.client.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.annotation.ShowActionBar;
import ru.lorrevio.client.model.notification.NotificationSection;
import ru.lorrevio.client.model.notification.NotificationSections;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.fragment.NotificationsFragment;
import ru.lorrevio.client.ui.widget.PagerSlidingTabStrip;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.api.data.INotifications;
import ru.lorrevio.client.v2.network.api.error.ApiError;

@ShowActionBar(
        homeAction = ActionBarHomeAction.GO_BACK
)
public class NotificationsFeedActivity extends MambaActivity {

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    private View dataView;
    private View emptyView;

    private IAccountGateway accountGateway;

    /**
     * Null until the first response arrives; onResume uses null to decide between fetching and
     * redisplaying.
     */
    private NotificationSections sections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountGateway = Injector.getAppComponent().getAccountGateway();

        // Отключаем поворот экрана для телефонов
        if(!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Goes through the base setupContent, so this layout becomes the data page of the
        // LayoutSwitcher; initViews runs afterwards because it needs the inflated views.
        setContentView(R.layout.activity_notifications);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume, so the unread badge count is zero while this screen is shown.
        accountGateway.setNewNotificationsCount(0);

        // Load sections on first resume, otherwise show the ones already loaded
        if(sections == null) {
            loadNotifications();
        } else {
            showNotifications();
        }
    }

    @Override
    public void onRetry() {
        loadNotifications();
    }

    @Override
    public void onRefreshPressed() {
        super.onRefreshPressed();
        onRetry();
    }

    private void initViews() {
        viewPager = (ViewPager)findViewById(R.id.pager);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAnimation(null);

        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        Resources r = getResources();
        View tabStripShadow = findViewById(R.id.tabstrip_shadow);

        MambaUiUtils.setShadowDrawable(r, tabStripShadow, R.drawable.actionbar_shadow);

        dataView = findViewById(R.id.notifications_data);
        emptyView = findViewById(R.id.notifications_empty);
    }

    /**
     * Called by the base onStart; builds the refresh toolbar with the notifications title.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        defaultRefreshToolbar(R.string.app_menu_notifications);
    }

    private void showNotifications() {
        showNormalView();
        // A null response, a null list or an empty list all lead to the empty view instead of the
        // pager.
        if(sections != null && sections.sections != null && sections.sections.size() > 0) {
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);

            // A new adapter is built on each call, for example on every resume after the first
            // load.
            NotificationsPagerAdapter adapter = new NotificationsPagerAdapter(
                    getSupportFragmentManager(), 
                    sections.sections);
            
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
        } else {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadNotifications() {
        startProgressActionAnimation();
        showLoadingView();

        Injector.getAppComponent().getNetworkManager().getNotificationGroups(new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object response) {
                handleNotifications((INotifications) response);
            }

            @Override
            public void onError(ApiError error) {
                // The error page's retry button calls onRetry, which loads the groups again.
                stopProgressActionAnimation();
                showTroubleView(getString(R.string.error_occured_try_again));
            }

            public void handleNotifications(INotifications notifications) {
                // If getSections returns null, showNotifications shows the empty view.
                sections = notifications.getSections();
                showNotifications();
            }
        });
    }

    /**
     * Creates one NotificationsFragment per section from its tag and uses the section name as the
     * tab title.
     */
    static class NotificationsPagerAdapter extends FragmentStatePagerAdapter {

        @NonNull
        private final List<NotificationSection> sections;

        public NotificationsPagerAdapter(FragmentManager fm, @NonNull List<NotificationSection> sections) {
            super(fm);
            this.sections = sections;
        }

        @Override
        public Fragment getItem(int position) {
            return NotificationsFragment.getInstance(sections.get(position).tag);
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sections.get(position).name;
        }
    }

    /**
     * Navigation entry that starts this activity without parameters.
     */
    public static class Screen extends NoParamsActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return NotificationsFeedActivity.class;
        }
    }
}
