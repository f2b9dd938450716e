/*
 * Hosts the add-photo promo screen. On phones the activity locks the orientation to portrait, then
 * places a single AddPhotoPromoFragment over the whole content area. The nested Screen tells the
 * navigation layer which activity to start and how to set up its intent.
 */
package ru.lorrevio.client.v2.view.profile.add_photo_promo;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * Promo screen offering the user to start the flow of uploading a photo.
 */
public class AddPhotoPromoActivity extends BaseActivity<AddPhotoPromoActivityMediator> {

    @Override
    protected AddPhotoPromoActivityMediator createMediator() {
        return new AddPhotoPromoActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets keep free rotation; phones are pinned to portrait.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        addFragment();
    }

    void addFragment() {
        final String tag = AddPhotoPromoFragment.TAG;
        final FragmentManager fragmentManager = getFragmentManager();

        // After recreation the fragment manager already holds the fragment under this tag, so
        // adding only when it is absent avoids stacking a second copy.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .add(android.R.id.content, new AddPhotoPromoFragment(), tag)
                    .commit();
        }
    }

    public static class Screen extends ActivityScreen {

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return AddPhotoPromoActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // The screen opens without a transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
    }

}
