/*
 * Covers the data-processing consent from both sides: the server's refusal when consent is
 * missing, and the privacy settings that show and withdraw it. The first test sets gdprConsentAt
 * to zero on the server account so the home screen's next call is refused, then polls until
 * agreeing stores a non-zero time. The second opens Settings, checks the consent block, and
 * confirms withdrawal through its dialog. withdrawShowsUnderItsDescription is also called by
 * RejectedProfileTest on the same widget of the reject screen.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.password.VerifyPasswordActivity;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

/** An account whose data-processing consent was withdrawn meets the server's error 199; agreeing gives consent again.
 *  Settings -> Privacy shows when consent was given, and withdrawing it asks first. */
@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    @Test
    public void withdrawnConsentOpensGdprScreenAgreeGivesIt() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        Intent home = StandIn.signIn("anna@example.org", "secret1");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Object account = Member.account("anna@example.org");
        // A zero time is what the test treats as no consent; the loop below waits for it to become
        // non-zero.
        Member.set(account, "gdprConsentAt", 0L);

        Robolectric.buildActivity(HomeActivity.class, home).setup().visible();
        Intent next = Screens.awaitNextStartedActivity(10000);
        assertNotNull("the home screen opened no screen", next);
        assertEquals(GdprActivateActivity.class.getName(), next.getComponent().getClassName());
        Activity gdpr = Robolectric.buildActivity(GdprActivateActivity.class, next).setup().visible().get();
        View agree = null;
        // The button may appear only after the screen's data arrives; each round assigns agree
        // anew and the loop stops once it is found and shown, after at most 5 s.
        for (int i = 0; i < 50 && ((agree = gdpr.findViewById(R.id.gdpr_agree_btn)) == null || !agree.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no agree button on " + Screens.visibleTexts(gdpr), agree);
        Screens.clickText(gdpr, "Agree");
        // The cast unboxes the stored value; the loop ends as soon as the server records a consent
        // time.
        for (int i = 0; i < 50 && (long) Member.get(account, "gdprConsentAt") == 0; i++) {
            Screens.settle(100);
        }
        assertNotEquals(0L, Member.get(account, "gdprConsentAt"));
    }

    @Test
    public void privacySettingsShowWhenConsentWasGivenAndWithdrawAsksFirst() throws Exception {
        Member.signInApp("Boris", "M");
        Activity settings = StandIn.openSettings();
        Screens.clickText(settings, "Privacy");
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "Withdraw consent", 5000));
        // The layout is checked before the tap, while the widget is on screen.
        withdrawShowsUnderItsDescription(settings.findViewById(R.id.gdpr_reject_widjet));
        Screens.clickText(settings, "Withdraw consent");
        Screens.settle(300);
        // The confirmation is a DialogFragment found by the tag DialogManager uses; its decor view
        // holds the dialog's text and buttons.
        View dialog = ((DialogFragment) settings.getFragmentManager().findFragmentByTag(DialogManager.DIALOG_TAG_IMAGE)).getDialog().getWindow().getDecorView();
        assertTrue(Screens.shows(dialog, "Without consent your profile will be deleted."));
        Screens.withText(dialog, "Delete").performClick();
        // Confirming the deletion must lead to the password check screen within 2 s.
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(VerifyPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The consent block reads when consent was given, and under it the full-width button that withdraws it. */
    static void withdrawShowsUnderItsDescription(View widget) {
        View description = widget.findViewById(R.id.gdpr_description), button = Screens.withText(widget, "Withdraw consent");
        // Only the start of the description is fixed; the date after it is whatever the server
        // stored.
        assertTrue(String.valueOf(((TextView) description).getText()), ((TextView) description).getText().toString().startsWith("You agreed with the privacy policy on "));
        // A zero width would mean the button was never laid out; Screens.below is given the
        // description, then the button.
        assertTrue("the button is " + button.getWidth() + " px wide", button.getWidth() > 0 && Screens.below(description, button));
    }
}
