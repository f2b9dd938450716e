/*
 * Checks the two ways the app reaches the brand-migration screen: a gate the server sets on a
 * signed-in account, and a sign-up the server refuses because the account belongs to the other
 * brand. In both tests the success button is awaited, then the server's gate field is read; it is
 * null once the migration has finished on the server.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.wamba2mamba.Wamba2MambaRegistrationActivity;

/** The server asks the account to move to this brand; the app starts and finishes the migration and welcomes the user. */
@RunWith(RobolectricTestRunner.class)
public class BrandMigrationTest {

    @Test
    public void mustStartMigrationRunsBothStepsThenWelcomes() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Intent next = StandIn.gateOpens(me, "user_must_start_migration", Wamba2MambaRegistrationActivity.class);
        Activity screen = Robolectric.buildActivity(Wamba2MambaRegistrationActivity.class, next).setup().visible().get();
        // The success button shows only after the screen has run its steps against the server, so
        // the gate is checked after waiting for it.
        View welcome = StandIn.awaitShown(screen, R.id.success_button);
        assertNull("the migration is not finished on the server", Member.get(Member.account(me.email), "gate"));

        welcome.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void closedRegistrationMigratesOnSignUp() throws Exception {
        // Anna's account is of the other brand: this brand's registration is closed to her.
        Member anna = Member.create("Anna", "F");
        // With this gate set before sign-up, the server refuses the registration with the other
        // brand's answer.
        Member.set(Member.account(anna.email), "gate", "user_close_registration");
        Activity form = StandIn.openRegistration();
        StandIn.formField(form, "Name").setText("Anna");
        StandIn.register(form, anna.email, anna.password);
        // Waits up to 10 s for the screen the refusal starts; null means it started none.
        Intent next = Screens.awaitNextStartedActivity(10000);
        assertNotNull("the refused sign-up opened nothing", next);
        assertEquals(Wamba2MambaRegistrationActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Wamba2MambaRegistrationActivity.class, next).setup().visible().get();
        // Nothing moves until the user signs up.
        Screens.settle(500);
        assertEquals("user_close_registration", Member.get(Member.account(anna.email), "gate"));
        StandIn.awaitShown(screen, R.id.btn_signup);
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.shows(screen, "Sign up to move it here"));
        // Only this tap may start the migration, after which the success button and a cleared gate
        // are expected.
        Screens.clickText(screen, "Sign up");
        StandIn.awaitShown(screen, R.id.success_button);
        assertNull(Member.get(Member.account(anna.email), "gate"));
    }
}
