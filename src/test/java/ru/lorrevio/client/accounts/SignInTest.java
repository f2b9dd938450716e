/*
 * Runs one scenario, wrongThenRightPassword, on both the newer and the older sign-in screen. A
 * wrong password must keep the screen, show the form's error and leave no session. The right
 * password must lead through the splash to home, with a session held on the server.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;

/** Sign in with login and password through the server's sign-in form. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void wrongPasswordShowsFormErrorRightPasswordOpensHome() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        wrongThenRightPassword(StandIn.openLoginForm());
    }

    /** The older sign-in screen (a signed-out user's way from the stream list) takes the same form. */
    @Test
    public void olderSignInScreenTakesOnlyTheRightPassword() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        wrongThenRightPassword(StandIn.openOlderLoginScreen().get());
    }

    private static void wrongThenRightPassword(Activity login) throws Exception {
        StandIn.formField(login, "E-mail").setText("anna@example.org");
        StandIn.formField(login, "Password").setText("wrong");
        Screens.clickText(login, "Sign in");
        // The test waits for the Password field after the refused request, so the error is read
        // once the form shows again.
        StandIn.awaitFormField(login, "Password");
        Screens.settle(300);
        assertTrue(Screens.visibleTexts(login).contains("Wrong e-mail or password"));
        // A null from the 300 ms wait means no screen was started.
        assertNull("a wrong password left the sign-in screen", Screens.awaitNextStartedActivity(300));
        assertFalse(StandIn.signedIn("anna@example.org"));

        // The Password field is looked up again rather than reused from before the refusal.
        StandIn.formField(login, "Password").setText("secret1");
        Screens.clickText(login, "Sign in");
        // Signing in starts the splash first; throughSplash runs it and returns the screen it
        // opens.
        Intent next = StandIn.throughSplash(Screens.awaitNextStartedActivity(10000));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the server holds no session of the user", StandIn.signedIn("anna@example.org"));
    }
}
