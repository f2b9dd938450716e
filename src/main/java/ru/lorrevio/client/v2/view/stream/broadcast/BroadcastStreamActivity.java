/*
 * Hosts the broadcast stream screen by placing a BroadcastStreamFragment in the activity's content
 * area, built from a caption read from the launch intent. The nested Screen writes that caption
 * under the same extra key, so opening the screen through Screen supplies exactly what onCreate
 * reads. Back presses run the default handling first and then notify the mediator.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class BroadcastStreamActivity extends BaseActivity<BroadcastStreamActivityMediator> {

    public static final String TAG = "BroadcastStreamActivity";

    @Override
    protected BroadcastStreamActivityMediator createMediator() {
        return new BroadcastStreamActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment manager restores fragments when the activity is re-created, for example
        // after rotation, so the lookup by tag keeps a second copy from being added on top of the
        // restored one.
        final Fragment fragmentByTag = getFragmentManager().findFragmentByTag(BroadcastStreamFragment.TAG);

        if (fragmentByTag == null) {

            // The key must match Screen.prepareIntent; if the extra is absent, getStringExtra
            // yields null and the fragment is built with a null caption.
            final String stringExtra = getIntent().getStringExtra("extra_stream_caption");
            Fragment fragment = BroadcastStreamFragment.newInstance(stringExtra);

            getFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, fragment, BroadcastStreamFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs only after super.onBackPressed, so the mediator is told after the framework's
        // default back handling has already happened.
        mMediator.onNavigateBack(); //Запилил callback, позволит принять решение по выходу из фрагмента
    }

    public static class Screen extends ActivityScreen {

        private String caption;

        public Screen(String caption) {

            this.caption = caption;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return BroadcastStreamActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra("extra_stream_caption", caption);
        }
    }
}
