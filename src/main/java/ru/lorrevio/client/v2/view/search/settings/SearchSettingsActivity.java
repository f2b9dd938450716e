/*
 * Activity for editing search settings. onCreate locks portrait on phones, builds the layout and
 * toolbar, and enters state 0, which shows a progress view. When the mediator starts, it switches
 * to state 1, which hides the progress view and places the settings fragment in the container. The
 * toolbar save item goes to saveSettingsListener. Toolbar navigation and the back key go through
 * the mediator, which finishes the activity. Screen writes the theme and search extras into the
 * launch intent, and setTheme reads the theme back.
 */
package ru.lorrevio.client.v2.view.search.settings;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class SearchSettingsActivity extends BaseActivity<SearchSettingsActivityMediator>
        implements SearchSettingsFragment.OnSearchSettingsFragmentEventListener {

    public static final int REQUEST_CODE = 10012;

    protected static final String TAG = "SearchSettingsActivity";

    private View pageProgress;

    @Retention(RetentionPolicy.SOURCE)
    @interface State {}

    /**
     * -1 matches no state, so the first setState(0) from onCreate is never skipped.
     */
    protected int mCurrentState = -1;

    @Override
    protected SearchSettingsActivityMediator createMediator() {
        return new SearchSettingsActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // setState touches pageProgress, so initView must run before the first setState call.
        initView();
        initToolbar();
        // start in the loading state
        setState(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until this runs, navigateFromActivityListener is null and onBackPressed does nothing.
        setNavigateFromActivityListener(mMediator);
    }

    protected void initView() {
        setContentView(R.layout.activity_v2_search_settings);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_medium_height, false);
        pageProgress = findViewById(com.yonja.love.R.id.page_progress);
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // The resid argument is not used. The instance getIntent() supplies the theme extra
        // written by Screen, with R.style.Mamba_SearchSettings as the fallback when the extra is
        // absent.
        super.setTheme(getIntent().getIntExtra(Screen.THEME_RES_ID_EXTRA,
                R.style.Mamba_SearchSettings));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(mMediator);
        // inflateMenu adds to the existing items, so clearing first leaves only the save menu
        // items.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setOnMenuItemClickListener(menuItemClickListener);
        mToolbar.setTitle(R.string.app_menu_search_settings);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.MambaWhite));
    }

    /**
     * Repeating the current state returns early, so the fragment transaction is not committed
     * twice. Values other than 0 and 1 change nothing on screen but are still stored as the
     * current state.
     */
    public void setState(@State int state) {
        if (state == mCurrentState) {
            return;
        }
        switch (state) {
            case 0:
                // loading
                showProgress();
                break;
            case 1:
                // settings fragment shown
                showFragment();
                break;
            default:
                break;
        }
        mCurrentState = state;
    }

    private void showFragment() {
        pageProgress.setVisibility(View.GONE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Reuses a fragment the FragmentManager already holds under TAG, for example after the
        // activity is recreated, instead of adding a second one.
        SearchSettingsFragment fragment = (SearchSettingsFragment)
                getFragmentManager().findFragmentByTag(SearchSettingsFragment.TAG);
        if (null == fragment) {
            fragment = SearchSettingsFragment.newInstance();
        }
        transaction.replace(R.id.fragment_container, fragment,
                SearchSettingsFragment.TAG);
        transaction.commit();
    }

    private void showProgress() {
        pageProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Returns an intent for this class with no extras. Launching through Screen is what adds the
     * theme and search extras.
     */
    public static Intent getIntent(Context context, @StyleRes final int themeResId, String search,
                                   final String pid) {

        return new Intent(context, SearchSettingsActivity.class);
    }

    protected void setSaveSettingsListener(SaveSettingsListener saveSettingsListener) {
        this.saveSettingsListener = saveSettingsListener;
    }

    protected void setNavigateFromActivityListener(NavigateFromActivityListener navigateFromActivityListener) {
        this.navigateFromActivityListener = navigateFromActivityListener;
    }

    private SaveSettingsListener saveSettingsListener;
    private NavigateFromActivityListener navigateFromActivityListener;

    /**
     * Only the save action is consumed. It returns true even when no save listener is set, and
     * every other item returns false.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.save_action:
                    if (saveSettingsListener != null) {
                        saveSettingsListener.onSave();
                    }
                    return true;
            }
            return false;
        }
    };

    interface SaveSettingsListener {
        void onSave();
    }

    interface NavigateFromActivityListener {
        void onBackPressed();
    }

    /**
     * super is not called, so the back key closes the screen only through the registered listener.
     */
    @Override
    public void onBackPressed() {
        if (navigateFromActivityListener != null) {
            navigateFromActivityListener.onBackPressed();
        }
    }

    /**
     * Sets RESULT_OK for the caller before leaving by the same path as the back key.
     */
    @Override
    public void onViewClosed() {
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    public static class Screen extends ActivityScreen {

        /**
         * Keys are prefixed with TAG, e.g. "SearchSettingsActivity_theme_res_id".
         */
        private static final String THEME_RES_ID_EXTRA = TAG + "_" + "theme_res_id";
        private static final String SEARCH_EXTRA = TAG + "_" + "search";

        private final int themeResId;
        private final String search;

        public Screen(@StyleRes int themeResId, String search) {
            this.themeResId = themeResId;
            this.search = search;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return SearchSettingsActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(THEME_RES_ID_EXTRA, themeResId);
            intent.putExtra(SEARCH_EXTRA, search);
        }
    }
}
