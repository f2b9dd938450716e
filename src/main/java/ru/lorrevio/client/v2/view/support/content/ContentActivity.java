/*
 * Hosts one registry-supplied fragment in a window-adjusted screen. The static getIntent puts
 * title, content id, argument bundle and theme into Intent extras. setTheme, onCreate and
 * loadThemeResId each read them back from getIntent(). onCreate stores the theme id before the
 * fragment is built, because ContentRegistry.obtainContent receives it. The toolbar's navigation
 * button closes the screen.
 */
package ru.lorrevio.client.v2.view.support.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

/**
 * Простейший контейнер, который показывает контент из {@link ContentRegistry},
 * если он доступен.
 */
@Deprecated
public class ContentActivity extends BaseActivity<ContentActivityMediator> implements ThemeSupplier {

    private static final String TAG = "ContentActivity";

    public static final int REQUEST_CODE = 10006;

    public static final String FRAGMENT_TAG = "fragment_tag";

    /**
     * Every extra key starts with TAG, so these keys cannot clash with extras under other names in
     * the same Intent.
     */
    private static final String TITLE_KEY = TAG + "_text_title";
    private static final String CONTENT_ID_KEY = TAG + "_content_id";
    private static final String CONTENT_BUNDLE_KEY = TAG + "_content_bundle";
    private static final String THEME_RES_ID_KEY = TAG + "_theme_res_id";

    private String title;
    private int contentId;
    private Bundle contentBundle;

    @StyleRes private int themeResId;

    @Override
    public void setTheme(int resId) {
        // the theme is taken only from the launching Intent
        Intent data = getIntent();
        // The resId passed in is discarded. If the extra is missing, the opaque profile style is
        // used, which is the same default that loadThemeResId applies.
        int themeResId = data.getIntExtra(ContentActivity.THEME_RES_ID_KEY,
                R.style.Mamba_Profile_Opaque);
        super.setTheme(themeResId);
    }

    public static Intent getIntent(Context context, String title, int contentId, Bundle bundle,
            @StyleRes int themeResId) {
        Intent activity = new Intent(context, ContentActivity.class);
        // The extras written here must use the same keys that onCreate, setTheme and
        // loadThemeResId read back.
        activity.putExtra(THEME_RES_ID_KEY, themeResId);
        activity.putExtra(TITLE_KEY, title);
        activity.putExtra(CONTENT_ID_KEY, contentId);
        activity.putExtra(CONTENT_BUNDLE_KEY, bundle);
        return activity;
    }

    @Override
    protected ContentActivityMediator createMediator() {
        return new ContentActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        title = data.getStringExtra(TITLE_KEY);
        // A missing extra yields BAD_CONTENT_ID, and obtainContent then returns null.
        contentId = data.getIntExtra(CONTENT_ID_KEY, ContentRegistry.BAD_CONTENT_ID);
        contentBundle = data.getBundleExtra(CONTENT_BUNDLE_KEY);

        // This must run before setupViews, because showContentFragment hands themeResId to the
        // registry and the field would still be 0 otherwise.
        loadThemeResId();
        setupViews();

        initToolbar();
    }

    private void setupViews() {
        setContentView(R.layout.activity_v2_content);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_max_height, true);
        setTitle(title);

        showContentFragment();
    }

    private void showContentFragment() {
        // The registry may return null when the id is unknown or its bundle is missing.
        BaseFragment fragment = ContentRegistry.obtainContent(contentId, contentBundle,
                themeResId);
        if (fragment != null) {
            // replace swaps out any fragment already in the container, and FRAGMENT_TAG lets other
            // code find the fragment by tag.
            getFragmentManager().beginTransaction().replace(
                    com.yonja.love.R.id.container, fragment,
                    FRAGMENT_TAG).commit();
        } else {
            // With no fragment, only a warning is logged and the container stays empty.
            LogHelper.w(TAG, "Failed to supply any content!");
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadThemeResId() {
        Intent data = getIntent();
        themeResId = data.getIntExtra(ContentActivity.THEME_RES_ID_KEY,
                R.style.Mamba_Profile_Opaque);
    }

    /**
     * This returns 0 until onCreate has called loadThemeResId.
     */
    @Override
    @StyleRes
    public int getThemeResourceId() {
        return themeResId;
    }
}
