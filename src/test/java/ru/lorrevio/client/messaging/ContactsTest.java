/*
 * Exercises the contacts screen against the test server. Seeded conversations must be listed with
 * their last messages, a long-pressed contact can be blocked, and the folder chooser in the
 * toolbar switches to the Ignored folder and can clear it. Each test creates its members and
 * messages through server calls before building the activity, so the first load already sees them.
 * Two helpers search the view tree through Screens.find: one looks for a TextView with an exact
 * text, the other for the Toolbar whose menu holds a given item.
 */
package ru.lorrevio.client.messaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.chat.ChatActivity;
import ru.lorrevio.client.v2.view.contacts.ContactsActivity;

/**
 * The contact list, an action on a selected contact (ignore), which the server stores, and the folder chooser of
 * the toolbar that opens the folder the contact went to.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void contactsListAndIgnore() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");
        Member olga = Member.create("Olga", "F");
        // Boris writes to Anna, and both women write to Boris, so each of them has a conversation
        // with a last message to show in the list.
        me.call(5, "POST", "users/" + anna.id + "/post/", "{\"message\":\"Hi Anna\"}");
        anna.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello from Anna\"}");
        olga.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello from Olga\"}");
        Member.set(Member.account(anna.email), "phoneVerified", true); // Anna is a real member: her row bears the verified mark

        Activity contacts = Robolectric.buildActivity(ContactsActivity.class,
                MambaNavigationUtils.getContactsIntentForNotification(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(contacts);
        System.out.println("Contacts: " + texts);
        assertTrue(texts.toString(), texts.contains("Anna") && texts.contains("Hello from Anna") && texts.contains("Olga"));

        // The row is found by its text, not its position. The loop keeps the last child holding
        // exactly "Anna" and falls back to the first child if none does.
        RecyclerView list = contacts.findViewById(R.id.contacts_list);
        View annaRow = list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), "Anna")) {
                annaRow = list.getChildAt(i);
            }
        }
        // Drawables loaded from the same resource share a ConstantState, so comparing it tells
        // whether a shown ImageView in the row displays the verified indicator.
        Drawable.ConstantState verified = contacts.getDrawable(R.drawable.ic_verified_indicator).getConstantState();
        assertTrue("Anna's row bears no verified mark", Screens.find(annaRow, v -> v.isShown() && v instanceof ImageView
                && ((ImageView) v).getDrawable() != null && verified.equals(((ImageView) v).getDrawable().getConstantState())) != null);
        // The long press selects the row and brings up a toolbar whose menu has the ignore action.
        // The item is then picked by its title, Block, and fired through the menu as a tap would
        // fire it.
        annaRow.performLongClick();
        Screens.settle(500);
        Toolbar actions = findToolbarWith(contacts.findViewById(android.R.id.content), R.id.ignore_action);
        for (int i = 0; i < actions.getMenu().size(); i++) {
            if ("Block".contentEquals(actions.getMenu().getItem(i).getTitle())) {
                actions.getMenu().performIdentifierAction(actions.getMenu().getItem(i).getItemId(), 0);
            }
        }
        assertTrue(Screens.visibleTexts(contacts).toString(), Screens.awaitText(contacts, "Contact blocked", 3000));

        texts = Screens.visibleTexts(contacts);
        System.out.println("Contacts after ignore: " + texts);
        // Blocking takes Anna out of the current list. The server side is checked from Anna's view
        // of Boris, where the anketa's isAnketaAIgnored flag must be true.
        assertFalse(texts.toString(), texts.contains("Anna"));
        JsonObject annasView = anna.call(5, "GET", "users/" + me.id + "/", null);
        assertTrue(annasView.toString(), annasView.getAsJsonObject("anketa").get("isAnketaAIgnored").getAsBoolean());

        // The folder list is a dialog. The view matching "Ignored" may be a plain label, so the
        // loop climbs its parents to the first clickable view, which then takes the tap.
        contacts.findViewById(R.id.toolbar_spinner_layout).performClick();
        Screens.settle(500);
        Dialog folders = ShadowDialog.getLatestDialog();
        View ignored = Screens.withText(folders.getWindow().getDecorView(), "Ignored");
        assertTrue(Screens.texts(folders.getWindow().getDecorView()).toString(), ignored != null);
        while (!ignored.isClickable()) {
            ignored = (View) ignored.getParent();
        }
        ignored.performClick();
        assertTrue(Screens.visibleTexts(contacts).toString(), Screens.awaitText(contacts, "Hello from Anna", 3000));
        texts = Screens.visibleTexts(contacts);
        System.out.println("Ignored folder: " + texts);
        // Olga was never blocked, so she must not appear in the Ignored folder.
        assertFalse(texts.toString(), texts.contains("Olga"));
    }

    /** Messages -> Anna's chat -> Delete contact -> back: the list no longer has her, without reopening the tab. */
    @Test
    public void contactDeletedInChatIsGoneOnBack() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");
        Member.create("Olga", "F").call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello from Olga\"}");
        anna.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello from Anna\"}");
        // The Messages tap only starts an intent. awaitNextStartedActivity yields that intent, and
        // the test builds the contacts activity from it itself.
        Screens.clickText(Screens.launch(), "Messages");
        ActivityController<ContactsActivity> contacts = Robolectric.buildActivity(ContactsActivity.class,
                Screens.awaitNextStartedActivity(5000)).setup().visible();
        assertTrue(Screens.awaitText(contacts.get(), "Anna", 5000));

        Screens.clickText(contacts.get(), "Anna");
        Intent open = Screens.awaitNextStartedActivity(2000);
        // Contacts is paused and stopped while the chat runs, so the final check covers its return
        // through restart and resume rather than a fresh create.
        contacts.pause().stop();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible();
        assertTrue(Screens.awaitText(chat.get(), "Hello from Anna", 5000));
        Menu menu = ((Toolbar) chat.get().findViewById(R.id.toolbar)).getMenu();
        // The delete item is not yet visible at first layout. This loop polls up to 60 times at 50
        // ms, about three seconds, before the item is picked by its title.
        for (int i = 0; i < 60 && !menu.findItem(R.id.action_delete).isVisible(); i++) {
            Screens.settle(50);
        }
        for (int i = 0; i < menu.size(); i++) {
            if ("Delete contact".contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        Screens.settle(500);
        // The confirmation is a DialogFragment under the tag dialog_tag. Its Delete button
        // confirms, after which the chat must be finishing.
        Screens.withText(((DialogFragment) chat.get().getFragmentManager().findFragmentByTag("dialog_tag"))
                .getDialog().getWindow().getDecorView(), "Delete").performClick();
        Screens.settle(2000);
        assertTrue(chat.get().isFinishing());
        chat.pause().stop().destroy();

        // Contacts comes back without being rebuilt: Olga must stay and Anna must be gone.
        contacts.restart().resume();
        Screens.settle(1000);
        List<String> texts = Screens.visibleTexts(contacts.get());
        assertTrue(texts.toString(), texts.contains("Olga"));
        assertFalse(texts.toString(), texts.contains("Anna"));
    }

    /** Boris blocked Anna; in the Ignored folder (the toolbar's folder chooser) he clears it and is told so. */
    @Test
    public void clearingTheIgnoredFolderSaysSo() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");
        anna.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello from Anna\"}");
        // Boris blocks Anna on the server before the screen opens, so her conversation is already
        // in the Ignored folder.
        me.call(5, "POST", "users/" + anna.id + "/ignore/", "{}");
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class,
                MambaNavigationUtils.getContactsIntentForNotification(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(3000);
        contacts.findViewById(R.id.toolbar_spinner_layout).performClick();
        Screens.settle(500);
        View ignored = Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ignored");
        while (!ignored.isClickable()) {
            ignored = (View) ignored.getParent();
        }
        ignored.performClick();
        assertTrue(Screens.visibleTexts(contacts).toString(), Screens.awaitText(contacts, "Hello from Anna", 3000));
        // The clear action sits on whichever toolbar carries clear_folder_action. Its confirmation
        // is the latest dialog, whose Clear button triggers the message checked next.
        findToolbarWith(contacts.findViewById(android.R.id.content), R.id.clear_folder_action).getMenu()
                .performIdentifierAction(R.id.clear_folder_action, 0);
        Screens.settle(500);
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Clear").performClick();
        assertTrue(Screens.visibleTexts(contacts).toString(), Screens.awaitText(contacts, "Folder cleared", 3000));
    }

    /**
     * True when Screens.find turns up a TextView under view whose text equals text exactly.
     */
    private static boolean hasText(View view, String text) {
        return Screens.find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null;
    }

    /**
     * Returns the Toolbar that Screens.find turns up whose menu holds itemId, or null when find
     * yields none.
     */
    private static Toolbar findToolbarWith(View view, int itemId) {
        return (Toolbar) Screens.find(view, v -> v instanceof Toolbar && ((Toolbar) v).getMenu().findItem(itemId) != null);
    }
}
