package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;

/**
 * A server that asks new members to confirm their e-mail answers "confirm your e-mail" (119) until the link of its
 * letter is followed; the app opens the confirmation screen, which closes once the address is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailConfirmationTest {

    @Test
    public void newMemberIsAskedToConfirmAndTheScreenClosesOnceTheLinkIsFollowed() throws Exception {
        Member.set(Member.store(), "confirmEmails", true);
        Activity form = StandIn.openRegistration();
        StandIn.formField(form, "Name").setText("Anna");
        StandIn.register(form, "anna@example.org", "secret1");
        Intent home = StandIn.throughSplash(Screens.awaitNextStartedActivity(10000));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup().visible();
        Intent next = Screens.awaitNextStartedActivity(10000);
        assertEquals(EmailConfirmationActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(EmailConfirmationActivity.class, next).setup().visible().get();
        assertTrue(Screens.visibleTexts(screen).toString(),
                Screens.awaitText(screen, "We sent a confirmation letter to anna@example.org", 5000));
        // The screen checks again a minute later: the address stays unconfirmed until the letter's link is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.settle(1000);
        assertFalse(screen.isFinishing());

        String link = (String) ((Map<?, ?>) Member.get(Member.store(), "emailLinks")).get(Member.get(Member.account("anna@example.org"), "id"));
        assertTrue(Member.page(link).contains("is confirmed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the screen stayed after the confirmation", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
