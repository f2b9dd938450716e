/*
 * Drives password restoration from two sign-in screens, an older and a newer one, and checks both
 * what the sign-in screen shows and the account record. Each test registers an account and opens a
 * sign-in screen. The e-mail typed there is carried into the restore screen, and the restore
 * button is tapped. The intent the restore screen starts is then passed back to the same sign-in
 * controller through newIntent, so that screen shows the server's answer. openRestore and send
 * split this round trip for the newer screens; the older-screen test does it inline, because it
 * reaches restore through the toolbar menu.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.login.universal.LoginActivity;
import ru.lorrevio.client.v2.view.login.universal.RestorePasswordActivity;

/** Restore a password from the sign-in screen: the server sends a new one, the sign-in screen says where. */
@RunWith(RobolectricTestRunner.class)
public class RestorePasswordTest {

    @Test
    public void forgotPasswordSendsNewPasswordAndUnknownEmailIsTold() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        // The controller is kept, not just the activity, so later steps can hand newIntent to this
        // same sign-in instance instead of building a second one.
        ActivityController<LoginActivity> login = StandIn.openLoginScreen();
        StandIn.formField(login.get(), "E-mail").setText("anna@example.org");

        // The user has an account: the new password goes to her e-mail.
        Activity restore = openRestore(login.get());
        // The restore screen takes its e-mail from the sign-in screen's field, so the setText
        // above has to come before openRestore.
        assertEquals("the sign-in e-mail is filled in", "anna@example.org", StandIn.formField(restore, "E-mail").getText().toString());
        // The checks below read texts on this same sign-in activity, so the answer is delivered to
        // it through newIntent.
        login.newIntent(send(restore));
        // This is a fixed 300 ms settle, not a polling wait, so the message must be there by then.
        Screens.settle(300);
        assertTrue(Screens.visibleTexts(login.get()).toString(),
                Screens.visibleTexts(login.get()).contains("A new password was sent to anna@example.org"));
        // The new password's value is not known here; the check is only that the stored one is no
        // longer the registered one.
        assertNotEquals("secret1", Member.get(Member.account("anna@example.org"), "password"));

        // Nobody has that e-mail: the sign-in screen says so.
        StandIn.formField(login.get(), "E-mail").setText("nobody@example.org");
        // The same sign-in controller is reused, and openRestore carries the newly typed unknown
        // e-mail into a fresh restore screen.
        restore = openRestore(login.get());
        login.newIntent(send(restore));
        Screens.settle(300);
        // The expected text comes from the app's string resource rather than a literal.
        assertTrue(Screens.visibleTexts(login.get()).contains(login.get().getString(R.string.restore_profile_not_exist)));
    }

    /** The older sign-in screen's menu opens the older restore screen, whose answer goes back to that sign-in screen. */
    @Test
    public void olderRestoreScreenTellsTheOlderSignInScreenWhereThePasswordWent() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        ActivityController<ru.lorrevio.client.v2.view.login.LoginActivity> login = StandIn.openOlderLoginScreen();
        StandIn.formField(login.get(), "E-mail").setText("anna@example.org");
        Toolbar toolbar = login.get().findViewById(R.id.toolbar);
        // The older screen offers restore as a toolbar menu item, so the action is fired by its
        // id.
        toolbar.getMenu().performIdentifierAction(R.id.action_forget_password, 0);
        Intent next = Screens.awaitNextStartedActivity(3000);
        // This is the older restore screen's class, not the newer RestorePasswordActivity imported
        // at the top.
        assertEquals(ru.lorrevio.client.v2.view.login.RestorePasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity restore = Robolectric.buildActivity(ru.lorrevio.client.v2.view.login.RestorePasswordActivity.class, next).setup().visible().get();
        assertEquals("anna@example.org", StandIn.awaitFormField(restore, "E-mail").getText().toString());

        restore.findViewById(R.id.btn_get_password).performClick();
        Intent back = Screens.awaitNextStartedActivity(5000);
        // The answer goes to the older sign-in screen, not the newer LoginActivity.
        assertEquals(ru.lorrevio.client.v2.view.login.LoginActivity.class.getName(), back.getComponent().getClassName());
        login.newIntent(back);
        assertTrue(Screens.visibleTexts(login.get()).toString(),
                Screens.awaitText(login.get(), "A new password was sent to anna@example.org", 3000));
        assertNotEquals("secret1", Member.get(Member.account("anna@example.org"), "password"));
    }

    /** Taps "Forgot password?" on the sign-in screen; returns the restore screen with its server form. */
    private static Activity openRestore(Activity login) throws Exception {
        TextView link = login.findViewById(R.id.restore_password);
        Spanned text = (Spanned) link.getText();
        // The link text must be Spanned and hold at least one ClickableSpan; the first span's
        // onClick is called directly, as a tap on that span would do. A text with no span fails at
        // the [0] index.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent next = Screens.awaitNextStartedActivity(3000);
        assertEquals(RestorePasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity restore = Robolectric.buildActivity(RestorePasswordActivity.class, next).setup().visible().get();
        // The helper returns only once the server form's e-mail field exists, so callers can read
        // it straight away.
        StandIn.awaitFormField(restore, "E-mail");
        return restore;
    }

    /** Sends the restore form; returns the sign-in screen's intent it opens with the server's answer. */
    private static Intent send(Activity restore) throws Exception {
        restore.findViewById(R.id.btn_get_password).performClick();
        Intent back = Screens.awaitNextStartedActivity(5000);
        // The helper checks against the newer LoginActivity, so it fits only the newer restore
        // screen.
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }
}
