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
import org.robolectric.shadows.ShadowDialog;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.v2.view.settings.SettingsActivity;

/**
 * J27: Settings -> Password opens the server's settings form; saving it changes the password on the server. Settings ->
 * Privacy: a choice row reads its caption over its value.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFormTest {

    @Test
    public void passwordFormRejectsWrongCurrentPasswordThenSaves() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        Screens.settle(200);
        Screens.clickText(settings, "Main");
        View password = null;
        for (int i = 0; i < 50 && ((password = settings.findViewById(R.id.password)) == null || !password.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no password row on " + Screens.visibleTexts(settings), password);
        Screens.clickText(settings, "Password");
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(SettingsFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("password", next.getAction());

        SettingsFormActivity form = Robolectric.buildActivity(SettingsFormActivity.class, next).setup().visible().get();
        for (int i = 0; i < 50 && passwordField(form.getWindow().getDecorView(), "Current password") == null; i++) {
            Screens.settle(100);
        }
        EditText current = passwordField(form.getWindow().getDecorView(), "Current password");
        assertTrue("the form's fields lie one under another", Screens.top(passwordField(form.getWindow().getDecorView(), "New password"))
                >= Screens.top(current) + current.getHeight());
        current.setText("wrong");
        passwordField(form.getWindow().getDecorView(), "New password").setText("secret2");
        form.getToolbar().getMenu().performIdentifierAction(R.id.action_ok, 0);
        Screens.settle(1500);
        // The refused form comes back with the error under its field.
        assertTrue(Screens.visibleTexts(form).toString(), Screens.shows(form.findViewById(R.id.form_container), "Wrong password"));
        assertTrue("the form's toolbar has no title", Screens.shows(form.getToolbar(), "Settings"));
        // The error text is drawn in its colour over its row's error background: it must stand out (4.5:1 or more).
        TextView error = (TextView) Screens.withText(form.findViewById(R.id.form_container), "Wrong password");
        View row = error;
        while (row.getBackground() == null) {
            row = (View) row.getParent();
        }
        int background = ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
        assertTrue("the error text does not read on its background",
                ColorUtils.calculateContrast(error.getCurrentTextColor(), background) >= 4.5);
        assertFalse(form.isFinishing());
        assertEquals("secret1", Member.get(Member.account("anna@example.org"), "password"));

        passwordField(form.getWindow().getDecorView(), "Current password").setText("secret1");
        passwordField(form.getWindow().getDecorView(), "New password").setText("secret2");
        form.getToolbar().getMenu().performIdentifierAction(R.id.action_ok, 0);
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the saved form stayed open", form.isFinishing());
        assertEquals("secret2", Member.get(Member.account("anna@example.org"), "password"));
    }

    @Test
    public void privacyChoiceRowsReadTheirCaptions() throws Exception {
        Member.signInApp("Boris", "M");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        Screens.settle(200);
        Screens.clickText(settings, "Privacy");
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "Who can find me", 5000));
        Screens.clickText(settings, "Who can send me messages");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "Women only", 3000));
        View caption = Screens.withText(settings.getWindow().getDecorView(), "Who can send me messages");
        assertEquals("the value is not under its caption", Screens.top(caption) + caption.getHeight(),
                Screens.top(Screens.withText(settings.getWindow().getDecorView(), "Women only")));
    }

    /** The settings form's password input (edt_value) of that field name, or null. */
    private static EditText passwordField(View view, String name) {
        return (EditText) Screens.find(view, v -> v instanceof EditText && v.getId() == R.id.edt_value
                && name.contentEquals(((EditText) v).getHint()));
    }
}
