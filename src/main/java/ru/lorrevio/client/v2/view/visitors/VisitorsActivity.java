/*
 * Hosts the visitors screen, swapping a visitors list fragment and a statistics fragment in one
 * container, with a toolbar action that shows a featured photo and its impression count. A Memento
 * holds which screen is active and the last photo; it is written to the instance-state bundle and
 * read back in onCreate, and onStart re-shows the saved screen. The mediator pushes the photo in
 * through showFeaturePhoto. The fragments drive the statistics menu item and the toolbar shadow
 * through setVisibilityOfStatisticMenuItem and the LceView calls. The navigation button and back
 * both return from statistics to the list, and otherwise close the activity.
 */
package ru.lorrevio.client.v2.view.visitors;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.navigation.NoParamsActivityScreen;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoListActivity;
import ru.lorrevio.client.v2.view.support.content.LceView;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class VisitorsActivity extends BaseActivity<VisitorsActivityMediator> implements LceView, ThemeSupplier {

    private static final String TAG = "VisitorsActivity";

    /**
     * Set to the visitors style in onCreate; passed to both fragments and used to pick the feature
     * photo list theme.
     */
    @StyleRes
    private int themeResId;

    /**
     * Shown only in the error state; loading and content hide it.
     */
    private View toolbarShadow;
    private ViewGroup      rootContainer;

    private MenuItem featurePhotoItem;
    private TextView featurePhotoLabel;
    private ImageView featurePhotoIcon;

    /**
     * Created in onCreate, so anything that reads it must run after that.
     */
    private Memento memento;

    @Override
    protected VisitorsActivityMediator createMediator() {
        return new VisitorsActivityMediator();
    }

    /**
     * Always applies the visitors theme, whatever theme is requested.
     */
    @Override
    public void setTheme(@StyleRes int resid) {
        super.setTheme(R.style.MambaTheme_Universal_Visitors);
    }

    private void initThemeResource() {
        this.themeResId = R.style.MambaTheme_Universal_Visitors;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before onStart restores the screen, so fragments created there receive the visitors
        // style.
        initThemeResource();

        // A bundle without the keys gives no photo and the list screen, because missing entries
        // read as null and false.
        if (savedInstanceState != null) {
            memento = Memento.restoreState(savedInstanceState);
        } else {
            memento = new Memento();
        }

        initContentView();
        initToolbar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first; the lookups by tag keep an attached fragment
        // from being added again.
        restoreScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void restoreScreen() {
        if (memento.inStatistics) {
            showStatisticsFragment();
        } else {
            showVisitorsFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the memento before the superclass saves, so the screen flag and photo go into the
        // bundle that onCreate later receives.
        memento.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initContentView() {
        setContentView(R.layout.visitors_activity);

        WindowUtility.logDisplayMetrics(this);
        // Phones are locked to portrait; tablets can rotate.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        rootContainer = (ViewGroup) findViewById(R.id.root_container);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The menu must be inflated before the findItem calls below and in
        // setVisibilityOfStatisticMenuItem.
        mToolbar.inflateMenu(R.menu.menu_visitors);

        // Interim listener: bindNavigationClick replaces it as soon as either fragment is shown.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_statistics:
                        showStatisticsFragment();
                        return true;
                }
                return false;
            }
        });

        toolbarShadow = findViewById(R.id.toolbar_shadow);

        featurePhotoItem = mToolbar.getMenu().findItem(R.id.feature_photo);
        // A custom action view lets the item show the photo and a done/total label, so clicks are
        // set on that view rather than in the menu listener above.
        featurePhotoItem.setActionView(R.layout.profile_label_photo_item);
        featurePhotoItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openFeaturePhotoList();
            }
        });
        featurePhotoLabel = (TextView) featurePhotoItem.getActionView().findViewById(R.id.tv_label);
        featurePhotoIcon = (ImageView) featurePhotoItem.getActionView().findViewById(R.id.icon);
    }

    void setTitleText(String text) {
        setTitle(text);
    }

    protected void setVisibilityOfStatisticMenuItem(boolean visible) {
        // Calls made before the toolbar exists are ignored; the item is updated only when its
        // visibility actually changes.
        if (mToolbar != null) {
            MenuItem statistics = mToolbar.getMenu().findItem(R.id.action_statistics);

            if (statistics.isVisible() != visible) {
                statistics.setVisible(visible);
            }
        }
    }

    protected void showVisitorsFragment() {
        // The flag is flipped first, so the navigation listener and showFeaturePhoto already see
        // the list screen.
        memento.inStatistics = false;

        applyToolbarScreen(R.string.app_menu_events, false);
        bindNavigationClick();
        setVisibilityOfStatisticMenuItem(true);

        FragmentManager fm = getFragmentManager();

        Fragment visitorsFragment = fm.findFragmentByTag(VisitorsFragment.TAG);
        // The fragment is added only when none carries this tag; replace removes whatever the
        // container holds, such as the statistics fragment.
        if (visitorsFragment  == null) {
            visitorsFragment = VisitorsFragment.newInstance(themeResId);
            fm.beginTransaction().replace(com.yonja.love.R.id.container, visitorsFragment, VisitorsFragment.TAG).commit();
        }

        // Reapplies the cached photo, so the toolbar item returns after leaving statistics.
        showFeaturePhoto(memento.featuredPhoto);
    }

    private void showStatisticsFragment() {
        memento.inStatistics = true;

        applyToolbarScreen(R.string.statistics_header, true);
        bindNavigationClick();
        setVisibilityOfStatisticMenuItem(false);

        FragmentManager fm = getFragmentManager();

        Fragment visitorStatisticsFragment = fm.findFragmentByTag(VisitorStatisticsFragment.TAG);
        if (visitorStatisticsFragment == null) {
            Bundle arguments = new Bundle();
            // The same argument key the visitors fragment reads its theme from.
            arguments.putInt("in_bundle_key_theme_res_id", themeResId);

            visitorStatisticsFragment = VisitorStatisticsFragment.newInstance(arguments);
            fm.beginTransaction().replace(com.yonja.love.R.id.container, visitorStatisticsFragment, VisitorStatisticsFragment.TAG).commit();
            // The open-screen event is sent only when a new statistics fragment is created.
            AnalyticManager.sendOpenScreenEvent("Hitlist_Stat");
        }

        // With inStatistics now true, this hides the feature photo item but still stores the
        // photo.
        showFeaturePhoto(memento.featuredPhoto);
    }

    private void openFeaturePhotoList() {
        // The list theme is derived from the visitors theme through its theme type; 10022 is the
        // request code.
        startActivityForResult(FeaturePhotoListActivity.getIntent(this,
                ThemeUtility.getFeatureListThemeByThemeType(ThemeUtility.getThemeTypeByVisitorsTheme(themeResId))), 10022);
    }

    private void applyToolbarScreen(final int titleId,
                                    boolean enableUpNavigation) {
        mToolbar.setNavigationIcon(R.drawable.universal_arrow_back);
        setTitleText(getString(titleId));
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    @Override
    public void showLoading() {
        toolbarShadow.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        toolbarShadow.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        toolbarShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed()
    {
        // Decides by the attached fragment rather than the memento: any statistics fragment sends
        // back to the list.
        if (getFragmentManager().findFragmentByTag(VisitorStatisticsFragment.TAG) != null){
            showVisitorsFragment();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    void showFeaturePhoto(@Nullable FeaturedPhotos.Photo photo) {
        // Stored before the statistics check, so the photo is still there when the list screen
        // returns.
        memento.featuredPhoto = photo;

        if (memento.inStatistics) {
            LogHelper.v(TAG, "Do not show active featured photo icon on Visitors Statistics page");
            featurePhotoItem.setVisible(false);
            return;
        }

        // A photo without a URL counts as no photo and hides the item.
        final boolean available = photo != null && photo.getUrl() != null;
        LogHelper.d(TAG, "Set feature photo: " + (available ? photo.getUrl().getSquareUrl() : "NULL"));

        if (!available) {
            featurePhotoItem.setVisible(false);
        } else {
            int count = photo.getImpressionsDone();
            String url = photo.getUrl().getSquareUrl();

            // Done over total: 3 done of 10 gives "3/10"; a zero or negative done count prints 0,
            // so -2 of 10 gives "0/10".
            String label = (count > 0 ? Integer.toString(count) : "0") + "/" + photo.getImpressionsTotal();
            featurePhotoItem.setVisible(true);
            featurePhotoLabel.setText(label);
            // Loads the square image into the action-view icon, cropped to a circle, with the
            // source cached on disk.
            Glide.with(this)
                    .load(url)
                    .bitmapTransform(ImageTransform.create(this, ImageTransform.CIRCLE_CROP))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(featurePhotoIcon);
        }
    }

    private void bindNavigationClick() {
        mToolbar.setNavigationOnClickListener(navigationClickListener);
    }

    /**
     * Decides by the memento flag: from statistics it returns to the list, and from the list it
     * finishes.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (memento.inStatistics) {
                showVisitorsFragment();
            } else {
                finish();
            }
        }
    };

    /**
     * Navigation screen that opens this activity without parameters.
     */
    public static class Screen extends NoParamsActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return VisitorsActivity.class;
        }
    }

    /**
     * State kept across recreation: the current screen and the last featured photo, under bundle
     * keys used only by saveState and restoreState.
     */
    static class Memento {

        private FeaturedPhotos.Photo featuredPhoto;
        private boolean inStatistics;

        private Memento() {
        }

        void saveState(@NonNull final Bundle outState) {
            outState.putParcelable("bundle_key_feature_photo", featuredPhoto);
            outState.putBoolean("bundle_key_is_in_stat", inStatistics);
        }

        static Memento restoreState(@NonNull final Bundle savedState) {
            Memento result = new Memento();
            result.featuredPhoto = savedState.getParcelable("bundle_key_feature_photo");
            result.inStatistics = savedState.getBoolean("bundle_key_is_in_stat");
            return result;
        }
    }

}
