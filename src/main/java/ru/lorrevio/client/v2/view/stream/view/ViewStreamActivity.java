/*
 * Opens the stream viewer. Screen puts a stream id into the launch intent. onCreate keeps the
 * screen on and places a ViewStreamFragment built with that id directly in the window's content
 * view. Back presses run normally and are then reported to the mediator as navigation.
 */
package ru.lorrevio.client.v2.view.stream.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * Страница просмотра эфира
 */
public class ViewStreamActivity extends BaseActivity<ViewStreamActivityMediator> {

    public static final String TAG = "ViewStreamActivity";

    @Override
    protected ViewStreamActivityMediator createMediator() {
        return new ViewStreamActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on while this window is visible, so the screen timeout does not dim it
        // during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FragmentManager fm = this.getFragmentManager();
        // Looked up by tag because it sits in android.R.id.content rather than a layout container;
        // after recreation the restored fragment is kept.
        Fragment fragment = fm.findFragmentByTag(ViewStreamFragment.TAG);
        if (fragment == null) {
            // The stream id is -1 when the intent lacks the extra, as when the activity is started
            // without Screen.
            fragment = ViewStreamFragment.newInstance(getIntent().getIntExtra(Screen.STREAM_ID_EXTRA, -1));
            fm.beginTransaction().replace(android.R.id.content, fragment, ViewStreamFragment.TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, and the mediator is notified afterwards.
        super.onBackPressed();
        mMediator.onNavigateBack();
    }

    public static class Screen extends ActivityScreen {

        /**
         * The key is built from TAG, giving ViewStreamActivity_stream_id.
         */
        private static final String STREAM_ID_EXTRA = TAG + "_stream_id";

        private int streamId;

        public Screen(int streamId) {
            this.streamId = streamId;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return ViewStreamActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(STREAM_ID_EXTRA, streamId);
        }
    }
}
