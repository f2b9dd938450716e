/*
 * Hosts the account screen, reading a theme style from the launching intent, filling the toolbar
 * with the account menu, and adding one AccountFragment to the container unless one with the same
 * tag is already attached. Toolbar clicks and navigation menu events go to
 * AccountActivityMediator, which calls back into showPhotoSuccessMessage and showSettingsDialog.
 * The nested Screen class writes the theme extra into the launch intent, and setTheme and
 * readThemeResId read that same extra back, using the universal account style when it is absent.
 * The theme read here is handed to the fragment, so activity and fragment resolve the same style.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.menu.IHasBottomBar;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

/**
 * Account Activity
 *
 * Contains AccountFragment
 *
 */
public class AccountActivity extends BaseActivity<AccountActivityMediator> implements IHasBottomBar, ThemeSupplier {

    private static final String logTag = AccountActivity.class.getSimpleName();
    /**
     * Shared by Screen.prepareIntent, which writes the extra, and by setTheme and readThemeResId,
     * which read it; all three use this one constant, so they cannot drift apart.
     */
    private static final String themeResIdKey = logTag + "_theme_res_id";

    public static final int REQUEST_CODE = 10020;

    private NavigationMenuPresenter menuPresenter;

    /**
     * Filled by readThemeResId in onCreate; it holds 0 until then, so getThemeResourceId is only
     * meaningful after onCreate has run.
     */
    @StyleRes
    private int themeResId;

    @Override
    public void setTheme(@StyleRes int resId) {
        // The resId argument is ignored, so the applied style comes from the intent extra whatever
        // the caller passes, or from the default account style when no extra was set.
        Intent intent = getIntent();
        int themeResId = intent.getIntExtra(themeResIdKey, R.style.MambaTheme_Universal_Account);
        super.setTheme(themeResId);
    }

    @Override
    protected AccountActivityMediator createMediator() {
        return new AccountActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while tablets keep whatever orientation the system
        // chooses.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This must run before the fragment is created below, because newInstance receives
        // getThemeResourceId, which returns this field.
        readThemeResId();

        initToolbar();

        FragmentManager manager = getFragmentManager();
        Fragment fragment = manager.findFragmentByTag(AccountFragment.TAG);
        // After a rotation or a state restore the fragment manager already holds the fragment
        // under its tag, so a new one is added only on the first creation and no duplicate is
        // stacked in the container.
        if (fragment == null) {
            AccountFragment accountFragment = AccountFragment.newInstance(getThemeResourceId());
            manager.beginTransaction()
                    .replace(com.yonja.love.R.id.container, accountFragment, AccountFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // account item of the bottom navigation menu
        menuPresenter.selectItem(4);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clearing first stops the account menu items from being added twice if the toolbar menu
        // already holds items.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.menu_account);
        // The mediator is the click listener, so the add-photo and settings actions are handled in
        // AccountActivityMediator.onMenuItemClick.
        mToolbar.setOnMenuItemClickListener(mMediator);

        mTitleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // Layouts with a custom title view get the text there; otherwise the toolbar's built-in
        // title is used.
        if (mTitleView != null) {
            mTitleView.setText(R.string.app_menu_profile);
        } else {
            mToolbar.setTitle(R.string.app_menu_profile);
        }
    }

    @Override
    public NavigationMenuPresenter initMenuPresenter() {
        menuPresenter = new NavigationMenuPresenter(this, mMediator);
        return menuPresenter;
    }

    @Override
    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }

    void showPhotoSuccessMessage(int featuresCount) {
        // The count is turned into a string and inserted into the resource text; for example, 3
        // purchased features yields the message with "3" in it, which is then logged and shown as
        // a snackbar.
        String messageFormat = getResources().getString(R.string.feature_photo_success_snackbar_message, String.valueOf(featuresCount));
        LogHelper.writeShackbarMessage(logTag, messageFormat);
        ViewUtility.showSnackbar(this, messageFormat);
    }

    void showSettingsDialog(final boolean isProfileAuthorized) {
        SettingsDialogFragment.newInstance(isProfileAuthorized).show(getFragmentManager(), SettingsDialogFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_account;
    }

    private void readThemeResId() {
        Intent intent = getIntent();
        themeResId = intent.getIntExtra(themeResIdKey, R.style.MambaTheme_Universal_Account);
    }

    /**
     * Navigation description of this activity; the values given to its constructor end up as
     * intent extras and flags in prepareIntent.
     */
    public static class Screen extends ActivityScreen {

        private final int themeResId;

        private final boolean extraFlag;

        public Screen(@StyleRes final int themeResId, final boolean extraFlag) {
            this.themeResId = themeResId;
            this.extraFlag = extraFlag;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return AccountActivity.class;
        }

        @Override
        protected void prepareIntent(final Intent intent) {
            intent.putExtra(themeResIdKey, themeResId);
            // When extraFlag is true the activity opens with no transition animation; otherwise
            // the intent flags are left unchanged.
            if (extraFlag) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
        }

    }

}
