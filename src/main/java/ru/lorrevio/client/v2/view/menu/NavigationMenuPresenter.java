/*
 * Binds the activity's bottom bar to the account counters and to screen navigation. The
 * constructor injects the account gateway and finds the view with id bottomBar. Only if that view
 * implements INavigationMenuBar does it register three counter listeners and the tab-selection
 * listener. Without such a bar nothing is registered, and every badge or select call becomes a
 * no-op. A counter change is read back from the gateway and passed to setBadgeCountAnimated, which
 * shows or hides the indicator on the matching item. release drops the activity reference and
 * undoes the registration.
 */
package ru.lorrevio.client.v2.view.menu;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import ru.lorrevio.client.Constants;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.data.source.local.account.OnSettingChangedListener;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.contacts.ContactsActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.menu.bottombar.BottomNavigationItemView;
import ru.lorrevio.client.v2.view.menu.bottombar.OnTabReselectListener;
import ru.lorrevio.client.v2.view.menu.bottombar.OnTabSelectListener;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivity;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivity;

public class NavigationMenuPresenter {
    public static final String TAG = "NavigationMenuPresenter";

    /**
     * Filled by Injector in the constructor before any listener is registered; every refresh
     * method reads it.
     */
    @Inject
    IAccountGateway accountGateway;

    /**
     * Weak, so the presenter does not keep the activity reachable; getActivity can return null
     * after release or collection, which the navigate methods check.
     */
    private final WeakReference<BaseActivity> activityRef;

    /**
     * Null when the layout has no bottomBar view or that view is not an INavigationMenuBar.
     */
    @Nullable
    private INavigationMenuBar menuBar;

    /**
     * Kept in fields so the same instances can be passed to unregisterListener when the presenter
     * is released.
     */
    private OnSettingChangedListener newMessagesListener = new OnSettingChangedListener() {
        @Override
        public void onSettingChanged(String key) {
            refreshMessagesBadge();
        }
    };

    /**
     * Live visitor changes go through onVisitorsCountChanged and animate, while checkNotifications
     * refreshes the same badge without animation.
     */
    private OnSettingChangedListener newVisitorsListener = new OnSettingChangedListener() {
        @Override
        public void onSettingChanged(String key) {
            onVisitorsCountChanged();
        }
    };

    private OnSettingChangedListener newNotificationsListener = new OnSettingChangedListener() {
        @Override
        public void onSettingChanged(String key) {
            refreshNotificationsBadge();
        }
    };


    public NavigationMenuPresenter(@NonNull BaseActivity activity,
                                   @NonNull ViewMediator mediator) {
        // Injection must come first because registerListeners below calls accountGateway.
        Injector.getAppComponent().inject(this);

        activityRef = new WeakReference<>(activity);
        // The weak reference was set on the line above, so getActivity returns the passed activity
        // here.
        View bottomNavigationBar = getActivity().findViewById(R.id.bottomBar);

        if (bottomNavigationBar instanceof INavigationMenuBar) {
            menuBar = (INavigationMenuBar) bottomNavigationBar;
        }

        registerListeners();
    }

    protected Activity getActivity() {
        return activityRef.get();
    }


    /**
     * Clears the activity first, so any tab tap after this returns early. Listeners are removed
     * only when a menu bar was found, which matches registerListeners.
     */
    public void release() {
        activityRef.clear();
        unregisterListeners();
    }

    /**
     * Refreshes all three badges from the current gateway counts; only the visitors indicator is
     * shown without animation.
     */
    public void checkNotifications() {
        refreshMessagesBadge();
        refreshVisitorsBadge(false);
        refreshNotificationsBadge();
    }

    private void refreshMessagesBadge() {
        int count = accountGateway.getNewMessagesCount();
        LogHelper.v(TAG, "New messages count: " + count);
        setBadgeCount(count,
                menuBar != null ? menuBar.getMenuItemById(R.id.app_menu_message) : null);
    }

    private void onVisitorsCountChanged() {
        refreshVisitorsBadge(true);
    }

    private void refreshVisitorsBadge(boolean isAnimated) {
        int count = accountGateway.getNewVisitorsCount();
        LogHelper.v(TAG, "New visitors count: " + count);
        setBadgeCountAnimated(count,
                menuBar != null ? menuBar.getMenuItemById(R.id.app_menu_vivacity) : null, isAnimated);
    }

    private void refreshNotificationsBadge() {
        int count = accountGateway.getNewNotificationsCount();
        LogHelper.v(TAG, "New notifications count: " + count);
        setBadgeCount(count,
                menuBar != null ? menuBar.getMenuItemById(R.id.app_menu_profile) : null);
    }

    /**
     * Badges set through this method always animate when shown.
     */
    private void setBadgeCount(int countToDisplay, BottomNavigationItemView itemView) {
        setBadgeCountAnimated(countToDisplay, itemView, true);
    }

    private void setBadgeCountAnimated(int countToDisplay, BottomNavigationItemView itemView,
                                       boolean isAnimated) {
        // No bar, or no item with that id: there is nothing to update.
        if (itemView == null) {
            return;
        }
        // Only presence is shown, not the number: a count of 5 and a count of 1 both show the
        // indicator, while zero or a negative count hides it.
        if (countToDisplay > 0) {
            itemView.showNotification(isAnimated);
        } else {
            itemView.hideNotification();
        }
    }

    private void registerListeners() {
        if (menuBar != null) {
            accountGateway.registerNewMessagesCountListener(newMessagesListener);
            accountGateway.registerNewVisitorsCountListener(newVisitorsListener);
            accountGateway.registerNewNotificationsCountListener(newNotificationsListener);

            // Phones and tablets navigate differently; navigateToTabTablet also keeps the start
            // activity alive.
            menuBar.setOnItemSelectedListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(@IdRes int tabId) {
                    if (!MambaUiUtils.isTablet(getActivity())) {
                        navigateToTab(tabId);
                    } else {
                        navigateToTabTablet(tabId);
                    }
                }
            });
            menuBar.setOnItemReselectListener(new OnTabReselectListener() {
                @Override
                public void onTabReSelected(@IdRes int tabId) {
                    // Reselecting a tab does nothing
                }
            });
        }

    }

    private void unregisterListeners() {
        if (menuBar != null) {
            // These are the same listener instances that registerListeners added.
            accountGateway.unregisterListener(newNotificationsListener);
            accountGateway.unregisterListener(newVisitorsListener);
            accountGateway.unregisterListener(newMessagesListener);

            // Clearing the bar's listeners stops tab taps from reaching this presenter after
            // release.
            menuBar.setOnItemSelectedListener(null);
            menuBar.setOnItemReselectListener(null);
        }
    }

    /**
     * Opens the screen for the tapped item through the navigation helpers, then finishes the
     * current activity unless it is already finished, so the new screen replaces the current one.
     */
    private void navigateToTab(@IdRes int tabId) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        switch (tabId) {
            case R.id.app_menu_vivacity:
                MambaNavigationUtils.openVivacityIfNotCurrent(activity);
                break;
            case R.id.app_menu_streams:
                MambaNavigationUtils.openStreamListIfNotCurrent(activity);
                break;
            case R.id.app_menu_home:
                MambaNavigationUtils.openHomeIfNotCurrent(activity);
                break;
            case R.id.app_menu_message:
                MambaNavigationUtils.openContactsInNotCurrent(activity);
                break;
            case R.id.app_menu_profile:
                MambaNavigationUtils.openAccountIfNotCurrent(activity);
                break;
        }

        if (!MambaUiUtils.isActivityFinished(activity)) {
            activity.finish();
        }
    }

    /**
     * Tablet variant: it first marks the matching tab selected on the bar and then opens its
     * screen. It finishes the current activity only when that activity is not already the tab's
     * screen and is not the start class. An id that matches no case does nothing.
     */
    private void navigateToTabTablet(@IdRes int tabId) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        switch (tabId) {
            case R.id.app_menu_vivacity:
                if (menuBar != null) menuBar.selectItem(INavigationMenuBar.TAB_VIVACITY);
                MambaNavigationUtils.openVivacityIfNotCurrent(activity);
                if (!(activity instanceof VivacityActivity)) {
                    finishUnlessStartActivity(activity);
                }
                break;
            case R.id.app_menu_streams:
                if (menuBar != null) menuBar.selectItem(INavigationMenuBar.TAB_STREAMS);
                MambaNavigationUtils.openStreamListIfNotCurrent(activity);
                if (!(activity instanceof StreamListActivity)) {
                    finishUnlessStartActivity(activity);
                }
                break;
            case R.id.app_menu_home:
                if (menuBar != null) menuBar.selectItem(INavigationMenuBar.TAB_HOME);
                MambaNavigationUtils.openHomeIfNotCurrent(activity);
                if (!(activity instanceof HomeActivity)) {
                    finishUnlessStartActivity(activity);
                }
                break;
            case R.id.app_menu_message:
                if (menuBar != null) menuBar.selectItem(INavigationMenuBar.TAB_CONTACTS);
                MambaNavigationUtils.openContactsInNotCurrent(activity);
                if (!(activity instanceof ContactsActivity)) {
                    finishUnlessStartActivity(activity);
                }
                break;
            case R.id.app_menu_profile:
                if (menuBar != null) menuBar.selectItem(INavigationMenuBar.TAB_ACCOUNT);
                MambaNavigationUtils.openAccountIfNotCurrent(activity);
                if (!(activity instanceof AccountActivity)) {
                    finishUnlessStartActivity(activity);
                }
                break;
        }

    }

    private void finishUnlessStartActivity(Activity activity) {
        // Compares exact classes, so a subclass of the start class is still finished.
        if (activity.getClass() != Constants.START_CLASS) {
            activity.finish();
        }
    }

    /**
     * The position should be one of the TAB_ constants; the call is ignored when there is no bar.
     */
    public void selectItem(@INavigationMenuBar.NavigationMenu int item){
        if (menuBar != null) menuBar.selectItem(item);
    }
}
