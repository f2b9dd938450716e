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
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.ApiErrorFactory;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;

/** J33: the server's "confirm your e-mail" error (119) opens the confirmation screen, which waits for the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class EmailConfirmationTest {

    @Test
    public void error119OpensScreenThatShowsAddressAndClosesOnceConfirmed() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        Intent home = StandIn.signIn("anna@example.org", "secret1");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ((Map<String, Object>) Member.get(Member.account("anna@example.org"), "settings")).put("emailConfirmed", false);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiErrorFactory.getResolveErrorStrategy(ApiError.NEED_EMAIL_CONFIRMATION).resolve(host, null, null);
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(EmailConfirmationActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(EmailConfirmationActivity.class, next).setup().visible().get();
        for (int i = 0; i < 50 && !String.join(" ", Screens.visibleTexts(screen)).contains("anna@example.org"); i++) {
            Screens.settle(100);
        }
        assertTrue(Screens.visibleTexts(screen).toString(),
                Screens.visibleTexts(screen).contains("We sent a confirmation letter to anna@example.org"));
        assertFalse(screen.isFinishing());

        // The screen checks again a minute later; the address is confirmed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the screen stayed after the confirmation", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
