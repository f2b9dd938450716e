/*
 * Host activity for the coins and VIP showcases. The Screen navigation object puts the showcase
 * type and promo type into the launch intent; ShowcaseActivityMediator reads them back on creation
 * and calls initShowcaseFragment, which adds the matching fragment under its TAG unless one
 * already exists. That tag is also how onActivityResult finds the fragment to forward results to.
 * A showcase type other than SHOWCASE_TYPE_COINS or SHOWCASE_TYPE_VIP makes both lookup helpers
 * throw IllegalStateException.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class ShowcaseActivity extends BaseActivity<ShowcaseActivityMediator> {

    public static final int SHOWCASE_TYPE_COINS = 0;
    public static final int SHOWCASE_TYPE_VIP = 1;
    public static final String EXTRA_SHOWCASE_TYPE = "extra_showcase_type";

    public static final int REQUEST_CODE_COINS = 10001;
    public static final int REQUEST_CODE_VIP = 10002;

    public static final String EXTRA_PROMO_TYPE = "extra_promo_type";

    /**
     * Kept only in source, so it marks int parameters and fields as showcase types with no effect
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowcaseType {
    }

    @Override
    protected ShowcaseActivityMediator createMediator() {
        return new ShowcaseActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.universal_activity_showcase);
        // On non-tablets the orientation is fixed to portrait; tablets are left unchanged.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type is read again from the intent with the same coins default the mediator uses, so
        // the same tag is looked up.
        int showcaseType = getIntent().getIntExtra(EXTRA_SHOWCASE_TYPE, SHOWCASE_TYPE_COINS);
        Fragment fragment = getFragmentManager().findFragmentByTag(getShowcaseTag(showcaseType));
        // Results arriving while no fragment holds that tag are dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void initShowcaseFragment(@ShowcaseType int showcaseType, int promoType) {
        String tag = getShowcaseTag(showcaseType);
        FragmentManager fm = getFragmentManager();
        // Skipping when the tag is present avoids adding a second fragment, for example when the
        // activity is recreated and the fragment manager has already restored the first.
        if (fm.findFragmentByTag(tag) == null) {
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_PROMO_TYPE, promoType);

            ShowcaseFragment fragment = createShowcaseFragment(showcaseType, extras);

            fm.beginTransaction()
                    .replace(com.yonja.love.R.id.container, fragment, tag)
                    .commit();
            // Runs the commit immediately so the fragment can be found by tag as soon as this
            // method returns.
            fm.executePendingTransactions();
        }
    }

    /**
     * Example: type 1 builds VipShowcaseFragment, while type 2 throws.
     */
    private ShowcaseFragment createShowcaseFragment(@ShowcaseType int showcaseType, Bundle bundle) {
        switch (showcaseType) {
            case SHOWCASE_TYPE_COINS:
                return CoinsShowcaseFragment.newInstance(bundle);
            case SHOWCASE_TYPE_VIP:
                return VipShowcaseFragment.newInstance(bundle);
            default:
                throw new IllegalStateException("Unknown showcase type: " + showcaseType);
        }
    }

    private String getShowcaseTag(@ShowcaseType int showcaseType) {
        switch (showcaseType) {
            case SHOWCASE_TYPE_COINS:
                return CoinsShowcaseFragment.TAG;
            case SHOWCASE_TYPE_VIP:
                return VipShowcaseFragment.TAG;
            default:
                throw new IllegalStateException("Unknown showcase type: " + showcaseType);
        }
    }

    public static class Screen extends ActivityScreen {
        @ShowcaseType
        private final int showcaseType;
        private final int promoType;

        public Screen(@ShowcaseType int showcaseType, int promoType) {
            this.showcaseType = showcaseType;
            this.promoType = promoType;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return ShowcaseActivity.class;
        }

        @Override
        protected void prepareIntent(final Intent intent) {
            // These extras are what ShowcaseActivityMediator reads back, with defaults used when
            // they are absent.
            intent.putExtra(EXTRA_SHOWCASE_TYPE, showcaseType);
            intent.putExtra(EXTRA_PROMO_TYPE, promoType);
        }
    }
}
