/*
 * Hosts the feature-photo showcase: a themed activity with a collapsing toolbar, a fab and a
 * background image, holding the showcase fragment. The theme comes from an intent extra written by
 * the nested Screen, falling back to an orange style when it is absent. onCreate builds the views
 * and toolbar. When the mediator starts, it calls showShowcaseFragment, which sets the title, fab
 * icon and image and adds the fragment under SHOWCASE_TAG if none exists. Fab clicks go to the
 * mediator, and the toolbar's navigation button finishes the activity.
 */
package ru.lorrevio.client.v2.view.products;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseCollapsingActivity;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;
import ru.lorrevio.client.v2.view.support.content.IFabHolder;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class FeaturePhotoShowcaseActivity extends BaseCollapsingActivity<FeaturePhotoShowcaseActivityMediator> implements IFabHolder, ThemeSupplier {

    private static final String TAG = "FeaturePhotoShowcaseActivity";

    public static final int REQUEST_CODE = 10021;
    @StyleRes
    private int themeResId;

    /**
     * The mediator finds the showcase fragment by this tag.
     */
    protected static final String SHOWCASE_TAG = TAG + "_showcase";
    protected static final String STUB_TAG = TAG + "_stub";

    @Override
    protected FeaturePhotoShowcaseActivityMediator createMediator() {
        return new FeaturePhotoShowcaseActivityMediator();
    }

    // --- [View fields] ---
    private FloatingActionButton fab;
    // --- [/View fields] ---

    @Override
    public FloatingActionButton getFab() {
        return fab;
    }

    // --- [Live cycle] ---
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked only on non-tablet devices; tablets keep any orientation.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        readThemeFromIntent();
        setupViews();
        initToolbar();
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        Intent intent = getIntent();
        resid = intent.getIntExtra(Screen.THEME_RES_ID_EXTRA,
                R.style.Mamba_FeaturePhoto_Orange);

        super.setTheme(resid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from RejectContentActivity closes this screen as well.
        if (requestCode == RejectContentActivity.REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void setupViews() {
        setContentView(R.layout.activity_v2_feature_photo_showcase);

        WindowUtility.adjustWindowAttributes(this,
                R.dimen.dialog_medium_height,
                true);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The click goes to the mediator, which asks the showcase fragment to load photos.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onFabClick();
            }
        });

        // Loads the showcase image at creation; showShowcaseFragment loads the same image again
        // when the mediator starts.
        loadBackgroundImage(true);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // Navigation closes the activity directly, without going through the mediator.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaturePhotoShowcaseActivity.this.finish();
            }
        });
    }

    private void readThemeFromIntent() {
        getResources();

        Intent intent = getIntent();
        // Reads the same extra and default as setTheme, so getThemeResourceId reports the theme
        // that was applied.
        themeResId = intent.getIntExtra(Screen.THEME_RES_ID_EXTRA,
                R.style.Mamba_FeaturePhoto_Orange);
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    private void loadBackgroundImage(boolean isShowcase) {
        ImageView imageView = (ImageView) findViewById(R.id.image);
        int resId;
        if (isShowcase) {
            resId = getVotingImageRes();
        } else {
            resId = getPhotoImageRes();
        }
        // Glide is called only for a non-negative resource id.
        if (resId > -1) {
            Glide.with(this)
                    .load(resId)
                    .into(imageView);
        }
    }

    @DrawableRes
    private int getVotingImageRes() {
        return R.drawable.voting_02;
    }

    @DrawableRes
    private int getPhotoImageRes() {
        return R.drawable.photo_02;
    }
    // --- [/Live cycle] ---

    // --- [View controller] ---
    void showShowcaseFragment() {
        loadBackgroundImage(true);
        setTitle(getResources().getString(R.string.title_activity_feature_photos));
        fab.setImageResource(R.drawable.purse_white_out_purse);
        final FragmentManager manager = getFragmentManager();
        // Reuses a fragment already added under the tag, so repeated starts do not add a second
        // copy.
        FeaturePhotoShowcaseFragment fragment = (FeaturePhotoShowcaseFragment) manager.findFragmentByTag(SHOWCASE_TAG);

        if (fragment == null) {
            fragment = FeaturePhotoShowcaseFragment.newInstance();
            manager.beginTransaction()
                    .replace(R.id.scrollable_content, fragment, SHOWCASE_TAG)
                    .commit();
        }
    }
    // --- [/View controller] ---

    public static class Screen extends ActivityScreen {

        // Only for theme
        private static final String THEME_RES_ID_EXTRA = TAG + "_theme_res_id";

        // Saved extras keys
        private final int themeResId;

        public Screen(@StyleRes int themeResId) {
            this.themeResId = themeResId;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return FeaturePhotoShowcaseActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(THEME_RES_ID_EXTRA, themeResId);
            // The activity opens without a transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
    }
}
