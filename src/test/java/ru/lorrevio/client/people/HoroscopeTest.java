package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.astrostar.AstrostarActivity;

/** J25: the horoscope promo (personal and compatibility); the order stays behind payment. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    @Test
    public void personalPromoShowsPreviewAndUnpaidOrderIsRefused() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Activity promo = open(0);
        assertTrue(Screens.visibleTexts(promo).toString(), Screens.awaitText(promo, "Horoscope for Boris is sold by order", 5000));
        assertTrue(promo.findViewById(R.id.horoscope_personal).isShown());

        promo.findViewById(R.id.success_button).performClick();
        for (int i = 0; i < 100 && !promo.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue("the refused order left the screen open", promo.isFinishing());
        assertEquals(promo.getString(R.string.error_occured_try_again), ShadowToast.getTextOfLatestToast());
        assertNull("a paid page was opened", shadowOf(promo).getNextStartedActivity());
    }

    @Test
    public void compatibilityPromoShowsBothMembers() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        Activity promo = open(alina.id);
        assertTrue(Screens.visibleTexts(promo).toString(), Screens.awaitText(promo, "Alina, 27", 5000));
        assertTrue(Screens.shows(promo, "Boris, 30"));
        assertTrue(promo.findViewById(R.id.group_compatible).isShown());
    }

    private static Activity open(long userId) throws InterruptedException {
        Activity promo = Robolectric.buildActivity(AstrostarActivity.class,
                new AstrostarActivity.Screen(userId).getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(300);
        return promo;
    }
}
