package ru.lorrevio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;

/**
 * The launcher starts the app against the API stand-in and opens the first screen; for a new install (nobody
 * signed in) that is the sign-in screen. Also the README's start command: it prints the screen that opens and saves
 * a screenshot to start.png in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensSignInScreenForNewInstall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Intent next = Screens.awaitNextStartedActivity(20000);
        assertNotNull("the splash screen opened no screen", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(OnboardingActivity.class, next).setup().visible().get();
        Screens.settle(500);
        System.out.println("Screen: " + screen.getClass().getName() + " " + Screens.visibleTexts(screen));
        Screens.shot(screen, System.getProperty("build.dir", "target") + "/start.png");
    }
}
