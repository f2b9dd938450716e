/*
 * Opens a screen of interests in a theme chosen by the caller. It hosts InterestsFragment in the
 * frame root_profile_frame and wires the toolbar to it. The theme id travels in the launching
 * intent and is applied in setTheme. It is also handed to the fragment's arguments and returned by
 * getThemeResourceId. The toolbar's save item and back navigation are both forwarded to the
 * fragment, which passes them on to its mediator; on back the fragment reverts first, then the
 * activity closes as usual.
 */
package ru.lorrevio.client.v2.view.interests;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

/**
 * Hosts InterestsFragment, where the user picks interests from the full list. Save keeps the
 * choices and returns RESULT_OK; back drops the choices made here.
 */
public class InterestsActivity extends BaseActivity<StubActivityMediator> implements ThemeSupplier {

    private static final String TAG = "InterestsActivity";
    private static final String EXTRA_THEME_RES_ID = TAG + "_theme_res_id";

    @StyleRes
    private int themeResId;

    /**
     * Builds the launching intent. The theme passed here is the only way to choose the screen's
     * theme, because setTheme and onCreate both read it back from this extra.
     */
    public static Intent getIntent(Context context, @StyleRes int themeResId) {
        final Intent intent = new Intent(context, InterestsActivity.class);
        intent.putExtra(EXTRA_THEME_RES_ID, themeResId);
        return intent;
    }

    @Override
    protected StubActivityMediator createMediator() {
        return new StubActivityMediator();
    }

    /**
     * The theme always comes from the launching intent.
     */
    @Override
    public void setTheme(int resid) {
        // Whatever resid the platform passes is ignored; the intent extra, or the default style
        // when the extra is missing, is applied instead.
        super.setTheme(getIntent().getIntExtra(EXTRA_THEME_RES_ID, R.style.Mamba_Profile));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same lookup and default as setTheme, kept in a field so the fragment and
        // getThemeResourceId see the theme actually applied.
        themeResId = getIntent().getIntExtra(EXTRA_THEME_RES_ID, R.style.Mamba_Profile);

        setContentView(R.layout.activity_v2_profile_stub);
        initToolbar();

        final FragmentManager fm = getFragmentManager();
        // A restored fragment is already in the frame and keeps its state.
        if (fm.findFragmentById(R.id.root_profile_frame) == null) {
            fm.beginTransaction()
                    .replace(R.id.root_profile_frame, InterestsFragment.newInstance(themeResId))
                    .commit();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // With no toolbar in the layout there is nothing to set up.
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle(R.string.profile_material_interests_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Clearing first leaves save as the only menu item, whatever the base toolbar setup or an
        // earlier call inflated.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Other items return false so they are left to other handlers.
                if (item.getItemId() == R.id.save_action) {
                    final InterestsFragment fragment = getInterestsFragment();
                    if (fragment != null) {
                        fragment.onSaveClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment reverts this screen's changes before the activity closes; the toolbar's
        // navigation arrow also lands here.
        final InterestsFragment fragment = getInterestsFragment();
        if (fragment != null) {
            fragment.onCancel();
        }
        super.onBackPressed();
    }

    private InterestsFragment getInterestsFragment() {
        final Fragment fragment = getFragmentManager().findFragmentById(R.id.root_profile_frame);
        // Null when the frame is empty or holds another fragment type; callers then skip the
        // forwarding.
        return fragment instanceof InterestsFragment ? (InterestsFragment) fragment : null;
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }
}
