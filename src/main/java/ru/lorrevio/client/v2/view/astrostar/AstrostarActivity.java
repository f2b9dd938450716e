/*
 * Hosts the astrostar promo screen. Screen puts a user id into the launching intent, and onCreate
 * reads it back and places an AstrostarPromoFragment for that user as the activity content. On
 * non-tablet devices the activity is locked to portrait.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.invitation.InvitationActivity;

public class AstrostarActivity extends BaseActivity<AstrostarActivityMediator> {

    public static final String TAG = InvitationActivity.class.getSimpleName();

    @Override
    protected AstrostarActivityMediator createMediator() {
        return new AstrostarActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPromoScreen();
    }

    private void setupPromoScreen() {
        Intent starter = getIntent();
        // A missing extra yields user id 0.
        long userId = starter.getLongExtra(Screen.EXTRA_USER_ID, 0);
        AstrostarPromoFragment fragment;

        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fragment = AstrostarPromoFragment.newInstance(userId);
        // Replacing android.R.id.content makes the fragment fill the window without a layout of
        // the activity's own; this runs on every onCreate, including recreation.
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }

    public static class Screen extends ActivityScreen {
        /**
         * The key is derived from TAG, so prepareIntent and setupPromoScreen use the same string.
         */
        private static final String EXTRA_USER_ID = TAG + "_user_id";

        private long userId = 0;

        public Screen(long userId) {
            this.userId = userId;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return AstrostarActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(EXTRA_USER_ID, userId);
        }
    }
}
