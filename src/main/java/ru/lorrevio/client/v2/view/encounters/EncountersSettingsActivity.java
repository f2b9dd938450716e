/*
 * Hosts EncountersSettingsFragment in its own activity with a toolbar and theme. onCreate locks
 * phones to portrait, sets the layout and toolbar, and then adds the fragment. Toolbar back clicks
 * go to the mediator, which reports the navigation. The status bar is tinted on every resume.
 * Screen tells the navigation layer which activity class to start.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yonja.love.R;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class EncountersSettingsActivity extends BaseActivity<EncountersSettingsActivityMediator> {
    private static final String TAG = "EncountersSettingsActivity";

    @Override
    protected EncountersSettingsActivityMediator createMediator() {
        return new EncountersSettingsActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets keep free rotation; phones are held in portrait.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initContentView();
        initToolbar();

        // Must follow initContentView, since the fragment goes into R.id.container of that layout.
        showSettingsFragment();
    }

    private void showSettingsFragment() {
        final FragmentManager fragmentManager = getFragmentManager();
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so adding it again would stack a second copy.
        if (fragmentManager.findFragmentByTag(EncountersSettingsFragment.TAG) != null) {
            return;
        }

        final EncountersSettingsFragment settingsFragment = EncountersSettingsFragment.newInstance();
        final FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(R.id.container, settingsFragment, EncountersSettingsFragment.TAG);
        tx.commit();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Removes any menu items from the toolbar, leaving only the navigation button and title.
        mToolbar.getMenu().clear();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.navigateBack();
            }
        });

        setTitle(ru.lorrevio.client.R.string.encounters_settings_title);
    }

    /**
     * The passed resid is discarded. The theme always comes from the launching intent's extra,
     * with the encounters theme as the default when the extra is absent.
     */
    @Override
    public void setTheme(int resid) {
        final Intent intent = getIntent();
        resid = intent.getIntExtra(Screen.themeIdExtraKey, ru.lorrevio.client.R.style.MambaTheme_Universal_Encounters);

        super.setTheme(resid);
    }

    private void initContentView() {
        setContentView(ru.lorrevio.client.R.layout.activity_v2_encounters_settings);
    }

    public void closeView() {
        finish();
    }

    /**
     * Tints the status bar with the theme's primary dark color
     */
    private void applyStatusBarTint() {
        // The colour is read from an attribute of the current theme, so it follows the theme
        // chosen in setTheme.
        int color = MambaUiUtils.getAttributeColor(this, ru.lorrevio.client.R.attr.refPrimaryDarkColor);

        final SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(color);
    }

    @Override
    protected void onResume() {
        super.onResume();

        applyStatusBarTint();
    }

    /**
     * Navigation descriptor. prepareIntent adds no extras, so an activity started through it uses
     * the default theme.
     */
    public static class Screen extends ActivityScreen {
        static private final String themeIdExtraKey = EncountersSettingsActivity.TAG + "_theme_res_id";

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return EncountersSettingsActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {

        }
    }
}
