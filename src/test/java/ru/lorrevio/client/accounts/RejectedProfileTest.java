package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;
import ru.lorrevio.client.v2.view.support.view.material.MaterialEditText;

/** A profile whose data was rejected, or that was blocked, meets the reject screen; a rejected name is mended there. */
@RunWith(RobolectricTestRunner.class)
public class RejectedProfileTest {

    @Test
    public void blankNameIsRefusedThenCorrectedNameLiftsTheRejection() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Object account = Member.account(me.email);
        Intent next = StandIn.gateOpens(me, "profile_rejected", RejectContentActivity.class);
        // The screen goes on through the form the server answers; a refused form leaves the profile rejected,
        // so the app opens the reject screen again.
        change(next, "  ");
        assertEquals("Anna", Member.get(account, "name"));
        assertEquals("profile_rejected", Member.get(account, "gate"));
        Intent again = Screens.awaitNextStartedActivity(5000);
        assertNotNull("the refused name did not bring the reject screen back", again);
        assertEquals(RejectContentActivity.class.getName(), again.getComponent().getClassName());

        change(again, "Zlata");
        assertEquals("Zlata", Member.get(account, "name"));
        assertNull("the server still rejects the profile", Member.get(account, "gate"));
    }

    @Test
    public void blockedProfileShowsTheReasonsAndOnlyLeavesByLoggingOut() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        me.call(5, "GET", "logout/", null); // the helper's own session ends; the app's stays
        Intent next = StandIn.gateOpens(me, "user_banned", RejectContentActivity.class);
        Activity screen = Robolectric.buildActivity(RejectContentActivity.class, next).setup().visible().get();
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.awaitText(screen, "Your profile was blocked.", 5000));
        // A name-only entry does not belong to a blocked profile.
        assertFalse(screen.findViewById(R.id.reject_content_entry).isShown());
        // Consent to keep the data can be withdrawn from here too.
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.awaitText(screen, "You agreed with the privacy policy on", 5000));
        GdprConsentTest.withdrawShowsUnderItsDescription(screen.findViewById(R.id.gdpr_reject_widjet));

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("back asked nothing", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && StandIn.signedIn(me.email); i++) {
            Screens.settle(100);
        }
        assertFalse("the app did not log out", StandIn.signedIn(me.email));
    }

    /** Opens the reject screen, enters the name and taps the button until the screen closes (it posts nothing
     *  until the server's form has arrived, and the title shows before it: tap as a user would). */
    private static void change(Intent intent, String name) throws Exception {
        Activity screen = Robolectric.buildActivity(RejectContentActivity.class, intent).setup().visible().get();
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.awaitText(screen, "Profile data rejected", 5000));
        ((MaterialEditText) screen.findViewById(R.id.reject_content_entry)).getText().append(name);
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            if (i % 10 == 0) {
                screen.findViewById(R.id.reject_content_button).performClick();
            }
            Screens.settle(100);
        }
        assertTrue("the reject screen stayed: " + Screens.visibleTexts(screen), screen.isFinishing());
    }
}
