/*
 * Drives the bottom bar from a signed-in member's launcher screen: each of the five tab labels
 * must show whole, tapping the selected Home tab must start nothing and keep the screen open, and
 * Messages then Profile must each start their own screen while finishing the one tapped on, so a
 * tab replaces the current screen instead of stacking on it.
 */
package ru.lorrevio.client.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.contacts.ContactsActivity;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;

/** The bottom bar every main screen stands on: a tab opens its screen in place of the current one. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    @Test
    public void tabsOpenContactsAndAccountAndReselectStays() throws Exception {
        Member.register("anna@example.org", "secret1", "Anna", "F").signInApp();
        Activity home = Screens.launch();
        Screens.settle(500);
        // A zero wait whose result is ignored takes any intent the launch itself started, so the
        // null check after the Home tap sees only what that tap starts.
        Screens.awaitNextStartedActivity(0);

        // Each tab shows its word whole on the screen.
        for (String tab : new String[] {"Feed", "Streams", "Home", "Messages", "Profile"}) {
            View word = Screens.withText(home.findViewById(R.id.bottomBar), tab);
            assertNotNull(Screens.visibleTexts(home).toString(), word);
            Rect shown = new Rect();
            // getGlobalVisibleRect is false when no part shows; a shown width equal to the view's
            // own width means nothing is clipped sideways, so a 60 px label cut to 48 px fails.
            assertTrue(tab, word.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.width() == word.getWidth());
        }

        // The home tab is the selected one; tapping it again changes nothing.
        Screens.clickText(home, "Home");
        Screens.settle(200);
        assertEquals(null, Screens.awaitNextStartedActivity(0));
        assertTrue(!home.isFinishing());

        Screens.clickText(home, "Messages");
        Intent contacts = Screens.awaitNextStartedActivity(2000);
        assertNotNull(contacts);
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        assertTrue(home.isFinishing());

        Activity contactsScreen = Screens.open(contacts);
        Screens.settle(500);
        Screens.awaitNextStartedActivity(0);
        Screens.clickText(contactsScreen, "Profile");
        Intent account = Screens.awaitNextStartedActivity(2000);
        assertNotNull(account);
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(contactsScreen.isFinishing());
    }
}
