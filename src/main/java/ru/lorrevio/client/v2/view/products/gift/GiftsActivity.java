/*
 * Screen for choosing and sending a gift to another profile, with GiftsActivityMediator handling
 * the logic. onCreate reads the recipient from intent extras and builds the layout, including the
 * floating button that forwards taps to the mediator. It then attaches a GiftsFragment showcase,
 * only if the fragment manager has none under its tag. The showcase's gift selection is wired to
 * the mediator. The mediator reports progress through setState, which passes it on to the
 * fragment. The nested Screen class builds the intent with those same extras and the theme.
 */
package ru.lorrevio.client.v2.view.products.gift;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseCollapsingActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class GiftsActivity extends BaseCollapsingActivity<GiftsActivityMediator> {
    public static final String TAG = "GiftsActivity";

    private View fabButton;

    /**
     * Recipient data from the launching intent; the id falls back to -1 and the flags to false
     * when the extras are missing.
     */
    private int anketaId;
    private boolean anketaOnline;
    private boolean anketaIsMyContact;

    @Override
    protected GiftsActivityMediator createMediator() {
        return new GiftsActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        anketaId = getIntent().getIntExtra(Screen.EXTRA_ANKETA_ID, -1);
        anketaOnline = getIntent().getBooleanExtra(Screen.EXTRA_ANKETA_IS_ONLINE, false);
        anketaIsMyContact = getIntent().getBooleanExtra(Screen.EXTRA_ANKETA_IS_MY_CONTACT, false);
        setupViews();
        initToolbar();
    }

    /**
     * Looks the fragment up by the same tag used when adding it; if no fragment is attached the
     * call is ignored. The mediator passes 2 before a purchase request, 0 on success and 1 on
     * error.
     */
    public void setState(int state) {
        GiftsFragment fragment = (GiftsFragment) getFragmentManager()
                .findFragmentByTag(GiftsFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.setState(state);
        }
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(getIntent().getIntExtra(Screen.EXTRA_THEME_ID, R.style.Mamba_MyWallet));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // The toolbar's navigation icon closes the screen instead of navigating up.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(R.string.title_activity_gifts);
    }

    private void setupViews() {
        setContentView(R.layout.activity_v2_gifts);
        WindowUtility.adjustWindowAttributes(this, R.dimen.dialog_medium_height, true);

        fabButton = findViewById(com.yonja.love.R.id.fab);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onGiftButtonClick();
            }
        });

        ImageView view = (ImageView) findViewById(com.facebook.R.id.image);

        int placeholderImage = getPlaceholderImage();
        // The image is loaded only when a resource id other than -1 is returned.
        if (placeholderImage > -1) {
            Glide.with(this)
                    .load(placeholderImage)
                    .into(view);
        }

        FragmentManager fragmentManager = getFragmentManager();
        GiftsFragment gitfsShowcase = (GiftsFragment) fragmentManager
                .findFragmentByTag(GiftsFragment.class.getSimpleName());

        // After recreation the fragment manager restores the fragment under its tag, so a new one
        // is added only when none is found; otherwise the showcase would be added twice.
        if (gitfsShowcase == null) {
            gitfsShowcase = GiftsFragment.newInstance(anketaId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.scrollable_content, gitfsShowcase, GiftsFragment.class.getSimpleName());
            transaction.commit();
        }
        // Runs for both new and restored fragments, so a restored fragment reports to the new
        // activity's mediator.
        gitfsShowcase.setOnGiftSelectedListener(mMediator);
    }

    private int getPlaceholderImage() {
        return R.drawable.gift_02;
    }

    /**
     * Describes how to launch GiftsActivity. prepareIntent writes the theme and the recipient's
     * id, online flag and contact flag under the keys the activity and mediator read.
     */
    public static class Screen extends ActivityScreen {
        public static final String EXTRA_THEME_ID = GiftsActivity.TAG + "_theme_res_id";
        public static final String EXTRA_ANKETA_ID = GiftsActivity.TAG + "_recipient_anketa_id";
        public static final String EXTRA_ANKETA_IS_ONLINE = GiftsActivity.TAG + "_recipient_anketa_is_online";
        public static final String EXTRA_ANKETA_IS_MY_CONTACT = GiftsActivity.TAG + "_recipient_anketa_is_my_contact";

        private final boolean clearTop;
        private final int themeId;
        private final IProfile anketa;

        public Screen(int themeId, IProfile anketa, boolean clearTop) {
            this.clearTop = clearTop;
            this.themeId = themeId;
            this.anketa = anketa;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return GiftsActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(EXTRA_THEME_ID, themeId);
            // anketa is dereferenced here, so a Screen needs a non-null profile.
            intent.putExtra(EXTRA_ANKETA_ID, anketa.getId());
            intent.putExtra(EXTRA_ANKETA_IS_ONLINE, anketa.isOnline());
            intent.putExtra(EXTRA_ANKETA_IS_MY_CONTACT, anketa.isMyContact());
            // When requested, an existing GiftsActivity in the task is brought forward and the
            // activities above it are closed, instead of starting a new instance.
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }
}
