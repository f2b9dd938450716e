/*
 * Base activity that forwards each lifecycle step to a DummyMediator, to SocialPhotoUtils and,
 * when enabled, to ViewServer. It also builds a shared page shell around each screen. Annotations
 * on the subclass, read in onCreate, decide whether a toolbar exists, which shell layout wraps the
 * content, the icon colour and the starting switch mode. setContentView(int) places the subclass
 * layout in a ContentFrame whose LayoutSwitcher flips between data, progress and error pages.
 * onStart then finds the toolbar and its refresh item. onRetry is the common reload hook, and
 * callbacks added through addCancelledCallback are cancelled in onStop.
 */
package ru.lorrevio.client.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.debug.ViewServer;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.annotation.DefaultSwitchMode;
import ru.lorrevio.client.annotation.ShowActionBar;
import ru.lorrevio.client.annotation.ShowRefreshAction;
import ru.lorrevio.client.api.retrofit.MambaCallback;
import ru.lorrevio.client.service.NetManagerService;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.AnonymousModeHelper;
import ru.lorrevio.client.ui.DialogsManager;
import ru.lorrevio.client.ui.IMambaViewMethods;
import ru.lorrevio.client.ui.RefreshIconColor;
import ru.lorrevio.client.ui.SwitchMode;
import ru.lorrevio.client.ui.widget.ContentFrame;
import ru.lorrevio.client.ui.widget.LayoutSwitcher;
import ru.lorrevio.client.util.IntentUtils;
import ru.lorrevio.client.util.LocaleUtils;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.util.SocialPhotoUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;
import ru.lorrevio.client.v2.view.support.annotation.SupplyToolbar;
import ru.lorrevio.client.v2.view.support.content.IToolbarProvider;

/**
 * Implements the view-mode, retry-listener and toolbar-provider interfaces itself, so subclasses
 * override only the hooks they need, such as onRetry, onRefreshPressed, onSavePressed and
 * initToolbar.
 */
public abstract class MambaActivity extends AppCompatActivity implements AnonymousModeHelper, IMambaViewMethods, LayoutSwitcher.RetryButtonListener, IToolbarProvider {
    /**
     * Set to true by onSaveInstanceState and onPause and reset to false by the next onResume;
     * isStateSaved exposes it.
     */
    private boolean stateSaved;
    /**
     * Captured in onCreate and compared in onResume, where a different code triggers onRetry; for
     * example, a locale change while the screen was paused reloads its content on return.
     */
    private String languageCode;

    /**
     * Looked up in initToolbar during onStart only when hasToolbar() is true; otherwise it stays
     * null, and setTitle and defaultToolbar check for that.
     */
    @Nullable protected Toolbar mToolbar;
    /**
     * Optional custom title view inside the toolbar; when found, setTitle and setTitleTextColor
     * write to it instead of to the toolbar's own title.
     */
    @Nullable protected TextView mTitleView;

    /**
     * Simple name of the runtime class, so log lines name the concrete subclass rather than this
     * base class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Created in setupContent, so it stays null if a subclass never calls setContentView(int); the
     * show*View methods then do nothing.
     */
    protected LayoutSwitcher mLayoutSwitcher;
    protected DummyMediator mMediator;

    /**
     * Set by resolveToolbarAnnotation at the start of onCreate: true unless the subclass carries
     * SupplyToolbar with hasToolbar false.
     */
    private boolean toolbarEnabled = true;
    /**
     * Only ShowRefreshAction can set this; while it is false, onStart removes the refresh item
     * from the toolbar menu.
     */
    private boolean refreshVisible = false;

    /**
     * Shows the no-connection snackbar on the window's content root; it is used by the network
     * receiver and by onResume.
     */
    protected void showErrorConnect() {
        String msg = getResources().getString(R.string.check_internet_connection);
        MambaUiUtils.createSnackBar(findViewById(android.R.id.content), msg).show();
    }

    /**
     * Created lazily by getMambaCallbacks and emptied in onStop after each entry is cancelled.
     */
    private List<MambaCallback> callbacks;

    protected ContentFrame mContentFrame;
    /**
     * Refresh menu item remembered by the toolbar helpers; while it is null, the progress
     * animation methods only log.
     */
    private MenuItem refreshItem;
    /**
     * Registered in onResume and unregistered in onPause, so it reacts to connectivity changes
     * only while the activity is in the foreground.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast either shows the snackbar or, once a network is
            // available, asks the screen to reload through onRetry.
            if (!(new NetManagerService(context).isNetworkAvailable())) {
                showErrorConnect();
            } else {
                onRetry();
            }
        }
    };

    /**
     * Comes from ShowActionBar: false selects the drawer layout in setContentView(View); true
     * selects the toolbar layout or the bare layout.
     */
    private boolean hideAppMenu = false;

    /**
     * Defaults to GO_BACK; readActionBarAnnotation replaces it from the intent extra or from the
     * annotation.
     */
    private ActionBarHomeAction homeAction = ActionBarHomeAction.GO_BACK;

    protected RefreshIconColor mBarIconColor = RefreshIconColor.DARK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both annotation readers run here, before a subclass's own onCreate calls setContentView,
        // because the shell layout chosen there depends on toolbarEnabled and hideAppMenu.
        resolveToolbarAnnotation();

        mMediator = new DummyMediator();
        // The mediator is created before anything else can forward lifecycle or result events to
        // it.
        mMediator.onViewCreated(this);

        readActionBarAnnotation();
        LogHelper.i(TAG, "+++ onCreate()");
        if (MambaApplication.isViewServerEnabled()) {
            ViewServer.get(this).addWindow(this);
        }

        SocialPhotoUtils.onCreate(this);
        languageCode = LocaleUtils.getLanguageCode();

        // Passes the launching intent on, so a start that came from a notification tap can be
        // detected.
        Injector.getAppComponent().getNotificationController().checkNotificationTap(getIntent());

    }

    @Override
    protected void onStart() {

        super.onStart();
        LogHelper.i(TAG, "+++ onStart()");

        mMediator.onViewStarted();

        // The toolbar is looked up here, after the subclass has set its content view. An
        // overriding initToolbar may inflate a menu, useRefreshItem then records its refresh item,
        // and that item is removed unless ShowRefreshAction enabled it.
        if (hasToolbar()) {
            initToolbar();
            useRefreshItem();
            if (!refreshVisible) {
                mToolbar.getMenu().removeItem(R.id.action_refresh);
            }
        }
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        LogHelper.i(TAG, "+++ onRestart()");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        LogHelper.i(TAG, "+++ onRestoreInstanceState()");
    }

    @Override
    protected void onResume() {

        super.onResume();
        LogHelper.i(TAG, "+++ onResume()");

        mMediator.onViewResumed();
        stateSaved = false;
        // The receiver is registered again on each resume to pair with the unregister in onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(this.networkReceiver, intentFilter);
        if (MambaApplication.isViewServerEnabled()) {
            ViewServer.get(this).setFocusedWindow(this);
        }
        SocialPhotoUtils.onResume(this);
        // Warns at once if the device is already offline when the screen comes back.
        if(!MambaUtils.isOnline(MambaActivity.this)) {
            showErrorConnect();
        }
        // This local variable shadows the field; the field is updated only when the two codes
        // differ, so onRetry fires once per locale change.
        final String languageCode = LocaleUtils.getLanguageCode();
        if (!languageCode.equals(this.languageCode)) {
            this.languageCode = languageCode;
            onRetry();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        LogHelper.i(TAG, "+++ onSaveInstanceState()");
        // The flag is set before the superclass saves state, so code that checks isStateSaved
        // during saving already sees true.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {

        LogHelper.i(TAG, "+++ onPause()");
        stateSaved = true;
        mMediator.onViewPaused();
        // unregisterReceiver throws if the receiver is not registered; any exception raised here
        // is ignored.
        try {
            unregisterReceiver(this.networkReceiver);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
        LogHelper.i(TAG, "+++ onStop()");
        // Callbacks added through addCancelledCallback live only until the activity stops: they
        // are cancelled, so a later response no longer reaches the stopped screen.
        for (MambaCallback callback : getMambaCallbacks()) {
            callback.cancel();
        }
        getMambaCallbacks().clear();
        mMediator.onViewStopped();
    }

    @Override
    protected void onDestroy() {

        LogHelper.i(TAG, "+++ onDestroy()");

        if (mMediator != null) {
            mMediator.onViewDestroyed();
        }

        super.onDestroy();
        if (MambaApplication.isViewServerEnabled()) {
            ViewServer.get(this).removeWindow(this);
        }
        SocialPhotoUtils.onDestroy(this);
    }

    @Override
    public void onBackPressed() {

        if (isHomeActionMenu() && !hideAppMenu) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isHomeActionMenu() {

        return homeAction == ActionBarHomeAction.SHOW_MENU;
    }

    /**
     * Every layout resource goes through setupContent, so the subclass layout becomes the data
     * page of a ContentFrame rather than the window's direct content.
     */
    @Override
    public void setContentView(int layoutResID) {

        setupContent(layoutResID, getDefaultSwitchMode());
    }

    private void setupContent(int layoutResID, SwitchMode switchMode) {

        // The subclass layout becomes the page_data child. The LayoutSwitcher gets this activity
        // as its retry listener, so the error page's retry button ends in onRetry.
        // setContentView(View) then wraps the frame in the shell layout.
        mContentFrame = new ContentFrame(this);
        mContentFrame.setDataView(layoutResID, R.id.page_data);
        mLayoutSwitcher = new LayoutSwitcher(mContentFrame, R.id.page_data,
                com.yonja.love.R.id.page_progress, com.yonja.love.R.id.page_error, this, switchMode);
        setContentView(mContentFrame);
    }

    @Override
    public void setContentView(View view) {

        // For example, with hideAppMenu true and toolbarEnabled false the bare app_layout is used;
        // with hideAppMenu false the drawer layout is used whatever toolbarEnabled holds.
        int layoutId;
        if (hideAppMenu) {
            layoutId = toolbarEnabled ? R.layout.app_toolbar_layout : R.layout.app_layout;
        } else {
            layoutId = R.layout.app_drawer_toolbar_layout;
        }
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // Each of the three shell layouts must contain a FrameLayout with id content_frame,
        // because the passed view is added there.
        FrameLayout content = (FrameLayout) contentView.findViewById(R.id.content_frame);
        content.addView(view);
        super.setContentView(contentView);
        // Binding happens after super.setContentView, so the views that ButterKnife looks up
        // already exist.
        ButterKnife.bind(this);
        this.applyForegroundWorkaround();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the mediator's proxies first, then to SocialPhotoUtils, then to the
        // reject-content check below.
        mMediator.notifyProxiesOnActivityResult(requestCode, resultCode, data);

        SocialPhotoUtils.onActivityResult(this, requestCode, resultCode, data);

        // A RejectContentActivity result reloads only when the returned intent carries the
        // reject-content flag. A null result or a missing flag leaves the screen as it is.
        if (requestCode == RejectContentActivity.REQUEST_CODE
                && data != null
                && data.getBooleanExtra("out_bundleKey_rejectContentType_profile", false)) {
            onRetry();
        }
    }

    /**
     * Without ShowActionBar this returns before reading ShowRefreshAction, so homeAction,
     * hideAppMenu, mBarIconColor and refreshVisible keep their defaults.
     */
    private void readActionBarAnnotation() {
        Class<? extends MambaActivity> activityClass = getClass();
        if (!activityClass.isAnnotationPresent(ShowActionBar.class)) {
            return;
        }
        ShowActionBar actionBar = activityClass.getAnnotation(ShowActionBar.class);

        if (getIntent().hasExtra("ACTIONBAR_HOME_TYPE")) {
            // The extra is an ordinal into ActionBarHomeAction.values(): 0 picks the first
            // constant, and a value outside the range throws ArrayIndexOutOfBoundsException.
            homeAction = ActionBarHomeAction.values()[getIntent().getIntExtra(
                    "ACTIONBAR_HOME_TYPE", 0)];
        } else {
            homeAction = actionBar.homeAction();
        }
        hideAppMenu = actionBar.hideAppMenu();
        mBarIconColor = actionBar.iconColor();

        ShowRefreshAction showRefreshAction = activityClass.getAnnotation(ShowRefreshAction.class);

        if (showRefreshAction != null) {
            refreshVisible = showRefreshAction.showRefresh();
        }
    }

    /**
     * Without the DefaultSwitchMode annotation the switcher starts in SwitchMode.DATA.
     */
    private SwitchMode getDefaultSwitchMode() {
        final Class<? extends MambaActivity> activityClass = this.getClass();
        if (activityClass.isAnnotationPresent(DefaultSwitchMode.class)) {
            final DefaultSwitchMode annotation = activityClass.getAnnotation(DefaultSwitchMode.class);
            return annotation.value();
        }
        return SwitchMode.DATA;
    }

    protected boolean hasToolbar() {
        return toolbarEnabled;
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Requires R.id.toolbar in the current layout. The navigation click always finishes the
     * activity, whatever homeAction holds.
     */
    protected void initToolbar() {
        if (!hasToolbar()) {
            LogHelper.v(TAG, "Current activity has no Toolbar");
            return;
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The explicit else resets toolbarEnabled to true when the annotation is absent.
     */
    protected void resolveToolbarAnnotation() {
        final Class<? extends MambaActivity> activityClass = getClass();
        if (activityClass.isAnnotationPresent(SupplyToolbar.class)) {
            final SupplyToolbar annotation = activityClass.getAnnotation(SupplyToolbar.class);
            toolbarEnabled = annotation.hasToolbar();
        } else {
            toolbarEnabled = true;
        }
    }

    /**
     * Does nothing without a toolbar. A screenTitleId of 0 or less keeps the current title.
     * Clearing the menu lets the refresh variants inflate their own menu without duplicates.
     */
    protected void defaultToolbar(@StringRes int screenTitleId) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.setBackgroundColor(getResources().getColor(R.color.MambaActionBarBg));
        if (screenTitleId > 0) {
            setTitle(getResources().getString(screenTitleId));
        }
        setTitleTextColor(R.color.MambaBlackTransparent60);
        mToolbar.getMenu().clear();
    }

    /**
     * Builds the default toolbar, inflates the refresh menu and sends its clicks to
     * onRefreshPressed. It then records the refresh item for the progress animation and tints
     * every item icon with the title colour.
     */
    protected void defaultRefreshToolbar(@StringRes int screenTitleId) {
        defaultToolbar(screenTitleId);
        mToolbar.inflateMenu(R.menu.menu_refresh);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_refresh:
                        onRefreshPressed();
                            return true;
                    default:
                        return false;
                }
            }
        });
        Menu menu = mToolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_refresh) {
                refreshItem = item;
            }
            Drawable drawable = item.getIcon();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.MambaBlackTransparent60));
        }
    }

    /**
     * Same as defaultRefreshToolbar with a different menu, where action_ok also goes to
     * onSavePressed.
     */
    protected void defaultSaveRefreshToolbar(@StringRes int screenTitleId) {
        defaultToolbar(screenTitleId);
        mToolbar.inflateMenu(R.menu.menu_refresh_save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_refresh:
                        onRefreshPressed();
                        return true;
                    case R.id.action_ok:
                        onSavePressed();
                        return true;
                    default:
                        return false;
                }
            }
        });
        Menu menu = mToolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_refresh) {
                refreshItem = item;
            }
            Drawable drawable = item.getIcon();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.MambaBlackTransparent60));
        }
    }

    /**
     * Records the first refresh item in the toolbar menu; with no toolbar, no menu or no match,
     * refreshItem is left unchanged.
     */
    protected void useRefreshItem() {
        if (mToolbar == null) {
            return;
        }
        Menu menu = mToolbar.getMenu();

        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_refresh) {
                refreshItem = item;
                return;
            }
        }
    }

    /**
     * Writes to the custom title view first, then to the toolbar's title, and falls back to the
     * activity title only when there is no toolbar.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mToolbar != null) {
            if (mTitleView != null) {
                mTitleView.setText(title);
            } else {
                mToolbar.setTitle(title);
            }
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Without a toolbar the colour is resolved but not applied anywhere.
     */
    public void setTitleTextColor(@ColorRes int colorId) {
        int titleTextColor = getResources().getColor(colorId);
        if (mToolbar != null) {
            if (mTitleView != null) {
                mTitleView.setTextColor(titleTextColor);
            } else {
                mToolbar.setTitleTextColor(titleTextColor);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {

        // Id 0 is the shared progress dialog that showLoadingDialog shows and
        // dismissProgressDialog dismisses; its cancel listener comes from getOnCancelListener.
        switch (id) {
            case 0:
                return DialogsManager.createProgressDialog(this, getString(R.string.loading), getOnCancelListener());
        }

        return super.onCreateDialog(id, args);
    }

    /**
     * Override this method to provide with canceling ProgressDialog.
     * Default: it just finishes current Activity
     */
    protected DialogInterface.OnCancelListener getOnCancelListener() {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        };
    }

    public void showLoadingDialog() {

        showDialog(0);
    }

    /**
     * Dismisses progress dialog
     */
    public void dismissProgressDialog() {

        try {
            dismissDialog(0);
        } catch (IllegalArgumentException e) {
            // will be thrown if dialog was not found
        }
        // Runs even when no dialog was showing, so the refresh spinner always stops.
        stopProgressActionAnimation();
    }

    public boolean isStateSaved() {

        return stateSaved;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            case R.id.action_refresh:
                onRefreshPressed();
                // Refresh returns false after onRefreshPressed, so the event is not consumed here
                // and normal menu handling can go on.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showNormalView() {

        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToDataMode();
        }
    }

    @Override
    public void showTroubleView(String error) {

        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToErrorMode(error);
        }
    }

    @Override
    public void showLoadingView() {

        if (mLayoutSwitcher != null) {
            mLayoutSwitcher.switchToLoadingMode();
        }
    }

    @Override
    public void startProgressActionAnimation() {

        LogHelper.v(TAG, "startProgressActionAnimation");
        if (refreshItem == null) {
            LogHelper.d(TAG, "startProgressActionAnimation. RefreshItem is null");
            return;
        }
        // Replaces the refresh icon with a progress action view.
        refreshItem.setVisible(true);
        MenuItemCompat.setActionView(refreshItem, R.layout.refresh_action_progress);
    }

    @Override
    public void stopProgressActionAnimation() {

        LogHelper.v(TAG, "stopProgressActionAnimation");
        if (refreshItem == null) {
            LogHelper.d(TAG, "stopProgressActionAnimation. RefreshItem is null");
            return;
        }
        // Removing the action view brings the refresh icon back; the item stays visible.
        MenuItemCompat.setActionView(refreshItem, null);
        refreshItem.setVisible(true);
    }

    private void applyForegroundWorkaround() {

        // Only on API 18, and only when the theme resolves windowContentOverlay to a resource,
        // that drawable is set as content_frame's foreground.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            View contentFrame = findViewById(R.id.content_frame);
            if (contentFrame instanceof FrameLayout) {
                TypedValue tv = new TypedValue();
                if (getTheme().resolveAttribute(android.R.attr.windowContentOverlay, tv, true)) {
                    if (tv.resourceId != 0) {
                        ((FrameLayout) contentFrame).setForeground(getResources().getDrawable(tv.resourceId));
                    }
                }
            }
        }
    }

    @Override
    public void openSignUpActivity() {

        String registrationUrl = getString(R.string.registration_url);

        // An empty registration_url string leads to in-app registration, recorded as "email"; any
        // other value is opened as a link.
        if (TextUtils.isEmpty(registrationUrl)) {
            AnalyticManager.saveLastRegAuthMethod("email");
            MambaNavigationUtils.openRegistration(this);
        } else {
            startActivity(IntentUtils.openLink(registrationUrl));
        }
    }

    @Override
    public void openSignInActivity() {

        AnalyticManager.saveLastRegAuthMethod("email");
        startActivity(new Intent(this, ru.lorrevio.client.v2.view.login.universal.LoginActivity.class));
    }

    /**
     * No-op by default. It is called on connectivity broadcasts, on locale change, from the retry
     * button, and after a RejectContentActivity result.
     */
    @Override
    public void onRetry() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        LogHelper.i(TAG, "onRequestPermissionsResult()");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The superclass handles the permission result first, then the mediator's proxies receive
        // it.
        mMediator.notifyPermissionsRequestResults(requestCode, permissions, grantResults);
    }

    /**
     * Returns the live list, so additions through addCancelledCallback are the ones that onStop
     * cancels.
     */
    public List<MambaCallback> getMambaCallbacks() {

        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        return callbacks;
    }

    /**
     * Adds callback to the set of callbacks, which are cancelled and cleared in onStop()
     */
    public void addCancelledCallback(MambaCallback callback) {

        getMambaCallbacks().add(callback);
    }

    /**
     * No-op by default; it is reached from both toolbar refresh menus and from
     * onOptionsItemSelected.
     */
    @Override
    public void onRefreshPressed() {

    }

    /**
     * No-op by default; only the save-and-refresh toolbar menu calls it.
     */
    protected void onSavePressed() {

    }
}
