/*
 * Hosts PhotoSocialLoadFragment in root_profile_frame and supplies the theme. Callers build the
 * launch intent with getIntent. onCreate reads those extras and passes them to the fragment's
 * newInstance. The fragment is added only when the frame is empty. The theme extra is read twice:
 * readThemeResId feeds getThemeResourceId and the fragment, and setTheme applies it. Both fall
 * back to Mamba_Profile when the extra is absent. Activity results are forwarded to the fragment
 * found in the frame.
 */
package ru.lorrevio.client.v2.view.photoalbum.social;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

public class PhotoSocialLoadActivity extends BaseActivity<PhotoSocialLoadActivityMediator> implements ThemeSupplier {
    /**
     * Public request code; nothing in this class reads it.
     */
    public static final int REQUEST_CODE = 10017;

    private static final String TAG = "PhotoSocialLoadActivity";
    /**
     * Each extra key is prefixed with TAG so it cannot clash with other extras in the same intent.
     */
    private static final String EXTRA_SOCIAL_TYPE = TAG + "_extra_social_type";
    private static final String EXTRA_CURRENT_ALBUM_ID = TAG + "_extra_current_album_id";
    private static final String EXTRA_IS_FROM_CHAT = TAG + "_extra_is_from_chat";
    private static final String EXTRA_THEME_RES_ID = TAG + "_theme_res_id";
    private static final String EXTRA_JUST_SELECT = TAG + "_just_select_property";

    /**
     * Public keys named for selected id and url lists; this class neither writes nor reads them.
     */
    public static final String EXTRA_SELECTED_ID_LIST_ARRAY = TAG + "_jselected_ids";
    public static final String EXTRA_SELECTED_URL_LIST_ARRAY = TAG + "_jselected_urls";

    @StyleRes
    private int themeResId;

    @Override
    protected PhotoSocialLoadActivityMediator createMediator() {
        return new PhotoSocialLoadActivityMediator();
    }

    public static Intent getIntent(Context context, String socialType, int currentAlbumId, boolean isFromChat, @StyleRes int themeResId, boolean justSelect) {
        final Intent intent = new Intent(context, PhotoSocialLoadActivity.class);
        intent.putExtra(EXTRA_SOCIAL_TYPE, socialType);
        intent.putExtra(EXTRA_CURRENT_ALBUM_ID, currentAlbumId);
        intent.putExtra(EXTRA_IS_FROM_CHAT, isFromChat);
        intent.putExtra(EXTRA_THEME_RES_ID, themeResId);
        intent.putExtra(EXTRA_JUST_SELECT, justSelect);
        return intent;
    }

    /**
     * Same as the six-argument getIntent, with justSelect always false.
     */
    public static Intent getIntent(Context context, String socialType, int currentAlbumId, boolean isFromChat, @StyleRes int themeResId) {
        final Intent intent = new Intent(context, PhotoSocialLoadActivity.class);
        intent.putExtra(EXTRA_SOCIAL_TYPE, socialType);
        intent.putExtra(EXTRA_CURRENT_ALBUM_ID, currentAlbumId);
        intent.putExtra(EXTRA_IS_FROM_CHAT, isFromChat);
        intent.putExtra(EXTRA_THEME_RES_ID, themeResId);
        intent.putExtra(EXTRA_JUST_SELECT, false);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the fragment is built, because themeResId is passed to newInstance
        // below.
        readThemeResId();

        setContentView(R.layout.activity_v2_profile_stub);
        // onCreate calls initToolbar only on tablets.
        if(MambaApplication.isTablet()) {
            initToolbar();
        }

        final Intent intent = getIntent();
        final String socialType = intent.getStringExtra(EXTRA_SOCIAL_TYPE);
        // -2 is the value used when the intent carries no album id extra.
        final int currentAlbumId = intent.getIntExtra(EXTRA_CURRENT_ALBUM_ID, -2);
        final boolean isFromChat = intent.getBooleanExtra(EXTRA_IS_FROM_CHAT, false);
        final boolean justSelect = intent.getBooleanExtra(EXTRA_JUST_SELECT, false);

        final FragmentManager fm = getFragmentManager();
        // After recreation the framework restores the fragment already in the frame. This check
        // stops a second copy from replacing it.
        if (fm.findFragmentById(R.id.root_profile_frame) == null) {
            final PhotoSocialLoadFragment fragment = PhotoSocialLoadFragment.newInstance(socialType
                    , currentAlbumId, isFromChat, themeResId, justSelect);
            fm.beginTransaction()
                    .replace(R.id.root_profile_frame, fragment)
                    .commit();
        }
    }

    @Override
    protected void initToolbar() {
        // If the layout has no toolbar view, mToolbar stays null and no navigation listener is
        // set.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final FragmentManager fm = getFragmentManager();
        final Fragment fragment = fm.findFragmentById(R.id.root_profile_frame);
        // isInstance is false for null, so an empty frame or a fragment of another type gets
        // nothing forwarded.
        if (PhotoSocialLoadFragment.class.isInstance(fragment)) {
            final PhotoSocialLoadFragment loadFragment = (PhotoSocialLoadFragment) fragment;
            loadFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void readThemeResId() {
        final Intent intent = getIntent();
        themeResId = intent.getIntExtra(EXTRA_THEME_RES_ID, R.style.Mamba_Profile);
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    @Override
    public void setTheme(int resid) {
        final Intent intent = getIntent();
        // The resid argument is ignored. Each call applies the intent's theme extra, or
        // Mamba_Profile when that extra is absent.
        final int newTheme = intent.getIntExtra(EXTRA_THEME_RES_ID, R.style.Mamba_Profile);
        super.setTheme(newTheme);
    }

}
