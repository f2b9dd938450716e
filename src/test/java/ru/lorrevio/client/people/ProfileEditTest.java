/*
 * Two tests open ProfileEditActivity the way a user would, edit fields through the dialogs it
 * shows, save from the toolbar, and read the results from the account store and the API. The first
 * changes name and age on page 1, the aim on page 3 and an interest on page 5. It then checks the
 * name, a horoscope birth date shifted to age 35, the familiarity target and the interest flags.
 * The second saves a blank name and expects the server's error under the field, with the editor
 * still open and the old name kept; a corrected name then saves. dialog() always returns the
 * latest AlertDialog, so each lookup must follow the click that opened it.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;

/** The profile editor: personal data, the questionnaire ("looking for") and interests, saved together. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void editorSavesNameQuestionnaireAndInterests() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        // Interests 1 and 3 start out true. The final asserts expect only interest 1 to turn
        // false, so tapping "Travel" must toggle interest 1.
        me.call(5, "PUT", "interests/", "{\"interests\":{\"1\":true,\"3\":true}}");

        Activity editor = openEditor(me, 1);
        assertTrue(Screens.visibleTexts(editor).toString(), Screens.awaitText(editor, "Boris", 5000));
        Screens.clickText(editor, "Name");
        // dialog() is called twice here, and both calls return the same dialog until another one
        // opens.
        textInput(dialog()).setText("Borya");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(200);
        assertTrue(Screens.shows(editor, "Borya"));
        Screens.clickText(editor, "Age");
        textInput(dialog()).setText("35");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(200);

        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(3);
        assertTrue(Screens.visibleTexts(editor).toString(), Screens.awaitText(editor, "Aim", 5000));
        Screens.clickText(editor, "Aim");
        // The second aim item must show as "Love" and be saved as familiarity target "2".
        shadowOf(dialog()).clickOnItem(1);
        Screens.settle(200);
        assertTrue(Screens.shows(editor, "Love"));

        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(5);
        assertTrue(Screens.visibleTexts(editor).toString(), Screens.awaitText(editor, "Travel", 5000));
        Screens.clickText(editor, "Travel");
        Screens.settle(200);

        // Saving goes through the toolbar menu, and the loop then gives it about 5 s to close the
        // editor.
        save(editor);
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue("the editor stayed open: " + Screens.visibleTexts(editor), editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Object account = Member.account(me.email);
        assertEquals("Borya", Member.get(account, "name"));
        // The horoscope's birth date (which the app's order sends) moved with the age.
        String birth = me.call(6, "GET", "astrostar/horoscope/personal/", null).getAsJsonObject("recipient").get("birthDate").getAsString();
        // The birth date must be 35 years old as of today: a date between 35 and 36 years back
        // passes. The date itself is used as the failure message.
        assertEquals(birth, 35, java.time.Period.between(java.time.LocalDate.parse(birth), java.time.LocalDate.now()).getYears());
        // The forms map is keyed by form name, and each value is a JsonObject.
        JsonObject familiarity = ((Map<String, JsonObject>) Member.get(account, "forms")).get("q_familiarity");
        assertEquals("2", familiarity.getAsJsonObject("familiarity").get("target").getAsString());
        // An extra 500 ms is allowed before the interests are read.
        Screens.settle(500);
        Map<Long, Boolean> interests = (Map<Long, Boolean>) Member.get(account, "interests");
        assertEquals(Boolean.FALSE, interests.get(1L));
        assertEquals(Boolean.TRUE, interests.get(3L));
    }

    @Test
    public void refusedNameShowsServerErrorThenCorrectedNameIsSaved() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Activity editor = openEditor(me, 1);
        assertTrue(Screens.awaitText(editor, "Boris", 5000));
        Screens.clickText(editor, "Name");
        // A single space counts as a blank name, which the server must refuse.
        textInput(dialog()).setText(" ");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(200);

        save(editor);
        assertTrue(Screens.visibleTexts(editor).toString(), Screens.awaitText(editor, "Enter a name", 5000));
        // The refused form comes back with what was typed (the blank name), not the stored name, and the error under it.
        assertTrue(Screens.visibleTexts(editor).toString(), java.util.Collections.indexOfSubList(Screens.visibleTexts(editor),
                java.util.Arrays.asList("Name", " ", "Enter a name")) >= 0);
        // A refused save must leave the editor open.
        assertFalse(editor.isFinishing());
        // The account still holds the old name, so nothing from the refused form was saved.
        assertEquals("Boris", Member.get(Member.account(me.email), "name"));

        // The refused form stays in the editor, and a second Save sends the corrected name.
        Screens.clickText(editor, "Name");
        textInput(dialog()).setText("Borya");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(200);
        save(editor);
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue("the second Save did not close the editor: " + Screens.visibleTexts(editor), editor.isFinishing());
        assertEquals("Borya", Member.get(Member.account(me.email), "name"));
    }

    /** Launcher -> the bottom bar's profile tab -> the account's photo opens the editor; its tab of that page is chosen. */
    private static Activity openEditor(Member me, int page) throws Exception {
        // Each call launches the app again, then taps the bottom bar's "Profile".
        Screens.clickText(Screens.launch(), "Profile");
        Activity account = Screens.open(Screens.awaitNextStartedActivity(5000));
        // The account page must show the name with age 30, so this helper only fits members signed
        // in at that age.
        assertTrue(Screens.visibleTexts(account).toString(), Screens.awaitText(account, me.name + ", 30", 5000));
        account.findViewById(R.id.photo_icon).performClick();
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(ProfileEditActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, since Robolectric does not start it.
        Activity editor = Robolectric.buildActivity(ProfileEditActivity.class, next).setup().visible().get();
        ((ViewPager) editor.findViewById(R.id.pager)).setCurrentItem(page);
        Screens.settle(300);
        return editor;
    }

    private static void save(Activity editor) {
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save_action, 0);
    }

    private static AlertDialog dialog() {
        // Robolectric keeps track of the most recently shown AlertDialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The text input of the editor's field dialog (its only EditText). */
    private static EditText textInput(AlertDialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order: returns the first EditText it meets, or null if the tree
     * has none.
     */
    private static EditText find(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
