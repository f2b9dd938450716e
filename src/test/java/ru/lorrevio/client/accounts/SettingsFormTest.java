package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.v2.view.settings.SettingsActivity;

/** J27: Settings -> Password opens the server's settings form; saving it changes the password on the server. */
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
        assertTrue("the label stands above its field", Screens.below(Screens.withText(form.findViewById(R.id.form_container), "Current password"), current));
        current.setText("wrong");
        passwordField(form.getWindow().getDecorView(), "New password").setText("secret2");
        Screens.clickDescribed(form.getToolbar(), "OK");
        Screens.settle(1500);
        // The refused form comes back with the error under its field.
        assertTrue(Screens.visibleTexts(form).toString(), Screens.shows(form.findViewById(R.id.form_container), "Wrong password"));
        assertFalse(form.isFinishing());
        assertEquals("secret1", Member.get(Member.account("anna@example.org"), "password"));

        passwordField(form.getWindow().getDecorView(), "Current password").setText("secret1");
        passwordField(form.getWindow().getDecorView(), "New password").setText("secret2");
        Screens.clickDescribed(form.getToolbar(), "OK");
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the saved form stayed open", form.isFinishing());
        assertEquals("secret2", Member.get(Member.account("anna@example.org"), "password"));
    }

    /** The settings form's password input (edt_value) of that field name, or null. */
    private static EditText passwordField(View view, String name) {
        return (EditText) Screens.find(view, v -> v instanceof EditText && v.getId() == R.id.edt_value
                && name.contentEquals(((EditText) v).getHint()));
    }
}
