/*
 * Signs in a new member who has a photo but no coins, then opens the raise-profile screen and
 * checks that its four product rows are stacked. Tapping the raise button must start the coins
 * showcase, and the server must still report a zero balance afterwards.
 */
package ru.lorrevio.client.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/** Raising the profile costs coins; a user without coins is sent to the coins showcase and stays where he was. */
@RunWith(RobolectricTestRunner.class)
public class GetUpTest {

    @Test
    public void getUpWithoutCoinsOpensCoinsShowcase() throws Exception {
        Member me = Member.create("Boris", "M");
        me.uploadPhoto();
        me.signInApp();

        Activity getUp = Robolectric.buildActivity(GetUpActivity.class,
                new GetUpActivity.Screen(R.style.Mamba_Profile_Opaque_Violet).getIntent(RuntimeEnvironment.getApplication()))
                .setup().visible().get();
        Screens.settle(2000);
        System.out.println("Get up: " + Screens.visibleTexts(getUp));
        android.view.ViewGroup rows = getUp.findViewById(R.id.container);
        // The container must hold exactly four rows. The loop starts at 1 so that each row is
        // compared with the one above it: 0 with 1, 1 with 2, and 2 with 3.
        assertEquals(4, rows.getChildCount());
        for (int i = 1; i < 4; i++) {
            assertTrue("product row " + i + " lies under the one before", Screens.below(rows.getChildAt(i - 1), rows.getChildAt(i)));
        }
        Screens.clickImage(getUp.getWindow().getDecorView(), R.drawable.fab_raise);
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertNotNull("raising without coins opened nothing", next);
        assertEquals(ShowcaseActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing showcase-type extra fail the comparison instead of
        // passing by accident.
        assertEquals(ShowcaseActivity.SHOWCASE_TYPE_COINS, next.getIntExtra(ShowcaseActivity.EXTRA_SHOWCASE_TYPE, -1));
        // The balance is read from the server after the tap, so 0 shows that the tap charged
        // nothing.
        assertEquals(0, me.call(5, "GET", "profile/", null).getAsJsonObject("anketa").get("accountBalance").getAsInt());
    }
}
