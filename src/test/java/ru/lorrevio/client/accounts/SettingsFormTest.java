/*
 * Exercises the settings forms that SettingsActivity opens as SettingsFormActivity, checking both
 * their layout and what reaches the account record. The password test makes a refused save and
 * then an accepted one, checking where the error sits and its contrast. It then reuses the same
 * settings screen to open the e-mail form. The other two tests start from borisSettingsPage, which
 * signs in through Member.signInApp instead of the sign-in screen. They check a privacy row's
 * layout and that typed text survives a stop and restart of the form.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.v2.view.settings.SettingsActivity;

/**
 * Settings -> Password opens the server's settings form; saving it changes the password on the server. A refused
 * e-mail form keeps what was typed, and so does a form left for another app and come back to. Settings -> Privacy: a
 * choice row reads its caption over its value.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormTest {

    @Test
    public void passwordFormRejectsWrongCurrentPasswordThenSaves() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        // The settings screen is built directly, relying on the session that StandIn.signIn left.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        Screens.settle(200);
        Screens.clickText(settings, "Main");
        View password = null;
        // The loop waits up to 50 rounds of 100 ms until the password row exists and is shown,
        // before its caption is clicked.
        for (int i = 0; i < 50 && ((password = settings.findViewById(R.id.password)) == null || !password.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no password row on " + Screens.visibleTexts(settings), password);
        Screens.clickText(settings, "Password");
        // The kind of form travels as the intent's action, so "password" marks the password form.
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(SettingsFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("password", next.getAction());

        SettingsFormActivity form = Robolectric.buildActivity(SettingsFormActivity.class, next).setup().visible().get();
        // The loop waits until field finds an input whose hint, or whose neighbour's text, reads
        // Current password.
        for (int i = 0; i < 50 && field(form.getWindow().getDecorView(), "Current password") == null; i++) {
            Screens.settle(100);
        }
        EditText current = field(form.getWindow().getDecorView(), "Current password");
        // New password must start at or below the bottom of Current password: a field with top 100
        // and height 48 puts the next field at 148 or lower.
        assertTrue("the form's fields lie one under another", Screens.top(field(form.getWindow().getDecorView(), "New password"))
                >= Screens.top(current) + current.getHeight());
        assertTrue("the label stands above its field", Screens.below(Screens.withText(form.findViewById(R.id.form_container), "Current password"), current));
        current.setText("wrong");
        field(form.getWindow().getDecorView(), "New password").setText("secret2");
        // OK is found on the toolbar by its content description.
        Screens.clickDescribed(form.getToolbar(), "OK");
        // A fixed 1.5 s lets the refusal arrive; the form has to still be open afterwards.
        Screens.settle(1500);
        // The refused form comes back with the error under its field.
        assertTrue(Screens.visibleTexts(form).toString(), Screens.shows(form.findViewById(R.id.form_container), "Wrong password"));
        assertTrue("the form's toolbar has no title", Screens.shows(form.getToolbar(), "Settings"));
        // The error text is drawn in its colour over its row's error background: it must stand out (4.5:1 or more).
        TextView error = (TextView) Screens.withText(form.findViewById(R.id.form_container), "Wrong password");
        View row = error;
        // The loop climbs from the error text to the nearest ancestor with a background, which is
        // taken as the error row. A background that is not a GradientDrawable fails the cast
        // below.
        while (row.getBackground() == null) {
            row = (View) row.getParent();
        }
        int background = ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
        assertTrue("the error text does not read on its background",
                ColorUtils.calculateContrast(error.getCurrentTextColor(), background) >= 4.5);
        assertFalse(form.isFinishing());
        // The refused save left the stored password unchanged.
        assertEquals("secret1", Member.get(Member.account("anna@example.org"), "password"));

        field(form.getWindow().getDecorView(), "Current password").setText("secret1");
        field(form.getWindow().getDecorView(), "New password").setText("secret2");
        Screens.clickDescribed(form.getToolbar(), "OK");
        // The accepted save finishes the form; the loop polls up to 5 s for isFinishing.
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the saved form stayed open", form.isFinishing());
        assertEquals("secret2", Member.get(Member.account("anna@example.org"), "password"));

        // E-mail: a refused address comes back as typed, with the error under it.
        settings.findViewById(R.id.email).performClick();
        SettingsFormActivity email = Robolectric.buildActivity(SettingsFormActivity.class, Screens.awaitNextStartedActivity(2000)).setup().visible().get();
        for (int i = 0; i < 50 && field(email.getWindow().getDecorView(), "E-mail") == null; i++) {
            Screens.settle(100);
        }
        // The value has no @, so it is expected to be refused.
        field(email.getWindow().getDecorView(), "E-mail").setText("anna.example.org");
        field(email.getWindow().getDecorView(), "Password").setText("secret2");
        // This time OK is fired through the menu item's id rather than by its description.
        email.getToolbar().getMenu().performIdentifierAction(R.id.action_ok, 0);
        assertTrue(Screens.visibleTexts(email).toString(), Screens.awaitText(email, "Not an e-mail", 3000));
        assertEquals("anna.example.org", field(email.getWindow().getDecorView(), "E-mail").getText().toString());
    }

    @Test
    public void privacyChoiceRowsReadTheirCaptions() throws Exception {
        Activity settings = borisSettingsPage("Privacy");
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "Who can find me", 5000));
        Screens.clickText(settings, "Who can send me messages");
        // The choice list belongs to the latest dialog shown, which the row tap opened.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The test picks position 2 (the third choice, id 2), which is expected to read Women
        // only.
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "Women only", 3000));
        View caption = Screens.withText(settings.getWindow().getDecorView(), "Who can send me messages");
        // The value's top must equal the caption's bottom exactly: a caption with top 40 and
        // height 20 needs the value at 60.
        assertEquals("the value is not under its caption", Screens.top(caption) + caption.getHeight(),
                Screens.top(Screens.withText(settings.getWindow().getDecorView(), "Women only")));
    }

    @Test
    public void typedValueSurvivesLeavingTheApp() throws Exception {
        Activity settings = borisSettingsPage("Main");
        // This waits only for the e-mail row to exist, not to be shown, before it is clicked.
        for (int i = 0; i < 50 && settings.findViewById(R.id.email) == null; i++) {
            Screens.settle(100);
        }
        settings.findViewById(R.id.email).performClick();
        ActivityController<SettingsFormActivity> email = Robolectric.buildActivity(SettingsFormActivity.class,
                Screens.awaitNextStartedActivity(2000)).setup().visible();
        for (int i = 0; i < 50 && field(email.get().getWindow().getDecorView(), "E-mail") == null; i++) {
            Screens.settle(100);
        }
        field(email.get().getWindow().getDecorView(), "E-mail").setText("boris@example.org");
        // The form goes through pause, stop, restart, start and resume, as leaving the app and
        // coming back would. The activity is not destroyed, so the check reads the same instance.
        email.pause().stop().restart().start().resume();
        Screens.settle(200);
        assertEquals("boris@example.org", field(email.get().getWindow().getDecorView(), "E-mail").getText().toString());
    }

    /** Boris, signed in, on that page of Settings. */
    private static Activity borisSettingsPage(String page) throws Exception {
        // Boris signs in straight through Member, with no registered account and no sign-in
        // screen.
        Member.signInApp("Boris", "M");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        Screens.settle(200);
        // Only the page caption is clicked; callers wait for that page's rows themselves.
        Screens.clickText(settings, page);
        return settings;
    }

    /** The settings form's input (edt_value) of that field name (its hint, or the title beside a filled one), or null. */
    private static EditText field(View view, String name) {
        // Only views with id edt_value match. The name must equal the hint, or some text under the
        // field's parent must read it, so a filled field is found by its title. String.valueOf
        // turns a null hint into "null".
        return (EditText) Screens.find(view, v -> v instanceof EditText && v.getId() == R.id.edt_value
                && (name.contentEquals(String.valueOf(((EditText) v).getHint())) || Screens.withText((View) v.getParent(), name) != null));
    }
}
