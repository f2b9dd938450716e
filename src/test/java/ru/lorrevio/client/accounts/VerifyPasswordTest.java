/*
 * Checks the password re-entry screen from start to end: it is opened through the navigation
 * helper, rejects a wrong password, then returns the right one as its result. The test registers
 * and signs in through StandIn and lets MambaNavigationUtils start VerifyPasswordActivity. It then
 * builds that activity from the captured intent, because Robolectric records started activities
 * but does not launch them. Both outcomes are awaited by polling, because the server check answers
 * asynchronously.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.password.VerifyPasswordActivity;

/** Before a sensitive change the user types the password again; the server checks it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPasswordTest {

    @Test
    public void wrongPasswordShowsErrorRightPasswordReturnsIt() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        // A bare Activity is enough here; it only gives the navigation helper a context that can
        // start activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MambaNavigationUtils.openPasswordVerificationActivity(host);
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(VerifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VerifyPasswordActivity.class, next).setup().visible().get();
        TextView password = screen.findViewById(R.id.password);
        TextInputLayout layout = screen.findViewById(R.id.password_layout);

        password.setText("wrong");
        Screens.clickText(screen, "Send");
        // This polls up to 50 × 100 ms, about 5 s, until the layout shows any error.
        for (int i = 0; i < 50 && layout.getError() == null; i++) {
            Screens.settle(100);
        }
        // getError returns a CharSequence, so it is turned into a String before the comparison.
        assertEquals(screen.getString(R.string.password_verification_error_password_wrong), String.valueOf(layout.getError()));
        // The screen must stay open and the button disabled while the wrong password is still in
        // the field.
        assertFalse(screen.findViewById(R.id.send_button).isEnabled());
        assertFalse(screen.isFinishing());

        password.setText("secret1");
        Screens.clickText(screen, "Send");
        // This polls up to about 5 s until the screen starts finishing.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("a right password left the screen open", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The caller gets the typed password back in the result extra, not just RESULT_OK.
        assertEquals("secret1", shadowOf(screen).getResultIntent().getStringExtra(VerifyPasswordActivity.RESULT_EXTRA_PASSWORD));
    }
}
