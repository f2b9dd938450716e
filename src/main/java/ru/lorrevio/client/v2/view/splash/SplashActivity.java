/*
 * Shows a splash screen with a looping frame animation while a SplashActivityMediator runs
 * startup, and provides LauncherScreen to build the intent that opens it. LauncherScreen stores a
 * restart flag as an extra and clears the task. onCreate reads that extra into restartScreen, and
 * createMediator passes it to the mediator, so the flag has to be read before super.onCreate.
 * Later intents delivered to a running instance go to the mediator for deep link handling.
 */
package ru.lorrevio.client.v2.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

public class SplashActivity extends BaseActivity<SplashActivityMediator> {

    private static final String logTag = SplashActivity.class.getSimpleName();

    private boolean restartScreen;
    private AnimationDrawable loaderAnimation;

    @Override
    protected SplashActivityMediator createMediator() {
        return new SplashActivityMediator(restartScreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // createMediator reads restartScreen, so the flag must be filled in before the base class
        // onCreate runs.
        readRestartFlag();

        super.onCreate(savedInstanceState);

        if (!MambaApplication.isTablet()) {
            // Phones are locked to portrait; tablets keep the orientation the system chooses.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_v2_splash);

        ImageView loader = (ImageView) findViewById(R.id.image);
        loader.setBackgroundResource(R.drawable.splash_loader_anim);
        loaderAnimation = (AnimationDrawable) loader.getBackground();
        // The start is posted to the view's queue so it runs after the view is attached instead of
        // inside onCreate, where the animation may not start.
        loader.post(new Runnable() {
            @Override
            public void run() {
                loaderAnimation.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // loaderAnimation is assigned in onCreate, so this relies on onCreate having completed.
        loaderAnimation.stop();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mMediator.handleNewIntent(intent);
    }

    private void readRestartFlag() {
        Intent intent = getIntent();
        // Defaults to false when the extra is absent, e.g. when the activity is started without
        // LauncherScreen.
        restartScreen = intent.getBooleanExtra(LauncherScreen.extraRestartScreen, false);
    }

    public static class LauncherScreen extends ActivityScreen {

        /**
         * Built from the activity's simple name, giving "SplashActivity_extra_restart_screen".
         */
        private static final String extraRestartScreen = logTag + "_extra_restart_screen";

        private final boolean restartScreen;

        public LauncherScreen(final boolean restart) {
            super();

            this.restartScreen = restart;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return SplashActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            intent.putExtra(extraRestartScreen, restartScreen);
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so the splash
            // screen starts as the task's only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
}
