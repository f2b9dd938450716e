/*
 * Two tests open the horoscope promo screen from different places and check what it shows. The
 * first goes from the launcher to the account page and its horoscope icon, presses the order
 * button, and expects the screen to close with the generic error toast and nothing else opened.
 * The second gives another member a birth date, opens her profile through
 * ProfileTest.openFromSearch, and follows her zodiac sign to the compatibility view of both
 * members.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;

/** The horoscope promo (personal, and compatibility from a profile's zodiac sign); the order stays behind payment. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    @Test
    public void personalPromoShowsPreviewAndUnpaidOrderIsRefused() throws Exception {
        Member.signInApp("Boris", "M", 30);
        // Launcher -> the bottom bar's profile tab -> the sign on the account page.
        Activity home = Screens.launch();
        Screens.clickText(home, "Profile");
        // Screens.open builds the activity from the intent the last click started. Every hop needs
        // this, because Robolectric never starts activities by itself.
        Activity account = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.awaitText(account, "Boris, 30", 5000));
        account.findViewById(R.id.horoscope_icon).performClick();
        Activity promo = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.visibleTexts(promo).toString(), Screens.awaitText(promo, "Horoscope for Boris is sold by order", 5000));
        assertTrue(promo.findViewById(R.id.horoscope_personal).isShown());

        // success_button places the order. With nothing paid, the order must be refused.
        promo.findViewById(R.id.success_button).performClick();
        // Waits up to 100 rounds of 50 ms for the refusal to close the promo.
        for (int i = 0; i < 100 && !promo.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue("the refused order left the screen open", promo.isFinishing());
        // The toast must match the app's error_occured_try_again string resource, not any message
        // from the server.
        assertEquals(promo.getString(R.string.error_occured_try_again), ShadowToast.getTextOfLatestToast());
        // Null here means nothing was started after the refusal.
        assertNull("a paid page was opened", shadowOf(promo).getNextStartedActivity());
    }

    @Test
    public void zodiacLinkOfProfileOpensCompatibilityOfBothSigns() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        // A birth date of 30 July falls under Leo, which is the sign the profile is expected to
        // show as a link.
        Member.set(Member.account(alina.email), "birth", "1998-07-30"); // as given at her registration
        // Her profile (launcher -> search -> her card) shows her sign as a link to the compatibility horoscope.
        Activity profile = ProfileTest.openFromSearch("Alina");
        Screens.clickText(profile, "Leo");
        Activity promo = Screens.open(Screens.awaitNextStartedActivity(5000));
        // Both members are shown with name and age, and the ages come from the create and
        // signInApp calls above.
        assertTrue(Screens.visibleTexts(promo).toString(), Screens.awaitText(promo, "Alina, 27", 5000));
        assertTrue(Screens.shows(promo, "Boris, 30"));
        assertTrue(Screens.shows(promo, "Leo"));
        assertTrue(Screens.visibleTexts(promo).toString(), Screens.shows(promo, "Compatibility of Boris and Alina")); // the pair's preview
        assertTrue(promo.findViewById(R.id.group_compatible).isShown());
    }
}
