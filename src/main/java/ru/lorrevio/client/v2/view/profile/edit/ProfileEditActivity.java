/*
 * Hosts the profile editing pages in a ViewPager with tabs, driven by a
 * ProfileEditActivityMediator built for the profile id taken from the launch Intent. Screen packs
 * the profile id, target page and theme into the Intent, and the activity reads them back. Pages
 * report their data state through savePageState. Activation is tracked so each page learns when it
 * becomes active or inactive, including a page created after it was selected. Activity results go
 * to the adapter, while save, back and retry actions go to the mediator. The progress, error and
 * content views are switched by three package methods.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class ProfileEditActivity extends BaseActivity<ProfileEditActivityMediator> implements IPageStateSaver, OnPageCreateListener, ThemeSupplier {

    private static final String LOG_TAG = "ProfileEditActivity";
    /**
     * Stays -1 until onCreate reads the Intent extra, which defaults to 0 when absent;
     * createMediator passes this value to the mediator.
     */
    private int profileId = -1;

    private EditFragmentsAdapter adapter;
    private ViewPager pager;
    /**
     * Index of the selected page. It starts as the target page from the Intent, is updated by
     * onPageSelected, and is reapplied in onResume.
     */
    private int currentPage;
    private TabLayout tabLayout;

    private View progressView;
    private View errorView;

    @StyleRes
    private int themeResId;

    @Override
    public void setTheme(@StyleRes int resId) {
        // The requested resId is ignored. The theme comes from the Intent extra, with
        // Mamba_Profile_Opaque when the extra is absent.
        super.setTheme(getIntent().getIntExtra(Screen.THEME_RES_ID_EXTRA, R.style.Mamba_Profile_Opaque));
    }

    public static final int REQUEST_CODE = 10008;

    @Override
    protected ProfileEditActivityMediator createMediator() {
        return new ProfileEditActivityMediator(profileId);
    }

    public static class Screen extends ActivityScreen {
        /**
         * Extra keys are prefixed with LOG_TAG. ProfileEditActivity reads them back in onCreate,
         * setTheme and readThemeFromIntent.
         */
        private static final String THEME_RES_ID_EXTRA = LOG_TAG + "_theme_res_id";
        private static final String PROFILE_ID_EXTRA = LOG_TAG + "_anketa_id";
        private static final String TARGET_PAGE_EXTRA = LOG_TAG + "_target_page";

        private final int profileId;
        private final int targetPage;
        private final int themeResId;

        public Screen(int profileId, int targetPage, @StyleRes int themeResId) {
            this.profileId = profileId;
            this.targetPage = targetPage;
            this.themeResId = themeResId;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return ProfileEditActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(PROFILE_ID_EXTRA, profileId);
            intent.putExtra(TARGET_PAGE_EXTRA, targetPage);
            intent.putExtra(THEME_RES_ID_EXTRA, themeResId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // Read before super.onCreate, so createMediator sees the Intent value rather than -1 if it
        // runs during that call. Missing extras give profile 0 and the first page.
        profileId = intent.getIntExtra(Screen.PROFILE_ID_EXTRA, 0);
        currentPage = intent.getIntExtra(Screen.TARGET_PAGE_EXTRA, 0);
        LogHelper.i(LOG_TAG, "Open edit screen for profile: " + profileId);


        super.onCreate(savedInstanceState);

        // The theme must be read before initViews, which hands themeResId to the adapter.
        readThemeFromIntent();
        initViews();
        initToolbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the pager adapter that holds the edit pages.
        adapter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the target page, or the last selected page, each time the activity resumes.
        pager.setCurrentItem(currentPage);
    }

    @Override
    public void onBackPressed() {
        // The mediator is told before super.onBackPressed finishes the activity. The toolbar arrow
        // calls the mediator's onBackPressed instead.
        mMediator.onNativeBackPressed();
        super.onBackPressed();
    }

    private void initViews() {
        setContentView(R.layout.activity_v2_editor);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_max_height, true);
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps up to four pages on each side of the current one alive, instead of destroying and
        // recreating them as the user swipes.
        pager.setOffscreenPageLimit(4);
        pager.setAnimation(null);
        // Cleared first, so only the listener below tracks page changes.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogHelper.v(LOG_TAG, "Pager scrolled to position: " + position);
                // currentPage still holds the previous page at this point, so the new page is
                // activated and the old one deactivated before currentPage moves. Example: swiping
                // from 0 to 2 calls onPageActive(2) on page 2 and onPageInactive(0) on page 0,
                // then sets currentPage to 2.
                OnPageActiveListener pageActiveListener = adapter.getPageActiveListener(position);
                OnPageActiveListener pageInactiveListener = adapter.getPageActiveListener(currentPage);
                if (pageActiveListener != null) {
                    pageActiveListener.onPageActive(position);
                }

                if (pageInactiveListener != null) {
                    pageInactiveListener.onPageInactive(currentPage);
                }

                currentPage = position;
            }
        });

        adapter = new EditFragmentsAdapter(getBaseContext(), getFragmentManager(), profileId, themeResId);
        pager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        progressView = findViewById(com.yonja.love.R.id.page_progress);
        errorView = findViewById(com.yonja.love.R.id.page_error);

        final Button retryButton = (Button) errorView.findViewById(com.yonja.love.R.id.error_retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on retry in the error view is handed to the mediator.
                mMediator.onUnknownErrorRetry();
            }
        });

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow notifies the mediator and then finishes directly, without
                // going through the activity's onBackPressed.
                mMediator.onBackPressed();
                finish();
            }
        });

        mToolbar.setTitle(R.string.profile_material_edit_page_title);
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.menu_save);
        mToolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

                // Only the save action is handled here; other items return false and are left to
                // default handling.
                case R.id.save_action:
                    mMediator.onSaveClick();
                    return true;
            }
            return false;

        }
    };

    @Override
    public void savePageState(int position, @Nullable EditFragmentMediator.DataState state) {
        // Pages call this to store their data state in the mediator by position; the state may be
        // null.
        mMediator.setDataState(position, state);
    }

    EditFragmentsAdapter getPagerAdapter() {
        return adapter;
    }

    private void readThemeFromIntent() {
        themeResId = getIntent().getIntExtra(Screen.THEME_RES_ID_EXTRA, R.style.Mamba_Profile);
    }

    @Override
    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }

    @Override
    public void onPageCreate(int position) {
        // A page whose fragment is created after it was selected gets onPageActive here when it is
        // the current page, because onPageSelected may have found no listener for it.
        if (currentPage == position) {
            OnPageActiveListener listener = adapter.getPageActiveListener(position);
            if (listener != null) {
                listener.onPageActive(position);
            }
        }
    }

    /**
     * After each of these three methods, exactly one of the pager, progress and error views is
     * visible. The pager becomes INVISIBLE rather than GONE, so it keeps its layout size.
     */
    void showProgress() {
        pager.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    void showError() {
        pager.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    void showContent() {
        pager.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
}
