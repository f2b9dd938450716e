package ru.lorrevio.client.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.contacts.ContactsActivity;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivity;

/** The bottom bar every main screen stands on: a tab opens its screen in place of the current one. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    @Test
    public void tabsOpenContactsAndAccountAndReselectStays() throws Exception {
        Member.register("anna@example.org", "secret1", "Anna", "F").signInApp();
        Activity streams = Robolectric.buildActivity(StreamListActivity.class).setup().visible().get();
        Screens.settle(500);
        Screens.awaitNextStartedActivity(0);

        // The streams tab is the selected one; tapping it again changes nothing.
        assertTrue(streams.findViewById(R.id.app_menu_streams).isSelected());
        streams.findViewById(R.id.app_menu_streams).performClick();
        Screens.settle(200);
        assertEquals(null, Screens.awaitNextStartedActivity(0));
        assertTrue(!streams.isFinishing());

        streams.findViewById(R.id.app_menu_message).performClick();
        Intent contacts = Screens.awaitNextStartedActivity(2000);
        assertNotNull(contacts);
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        assertTrue(streams.isFinishing());

        Activity contactsScreen = Robolectric.buildActivity(ContactsActivity.class, contacts).setup().visible().get();
        Screens.settle(500);
        Screens.awaitNextStartedActivity(0);
        contactsScreen.findViewById(R.id.app_menu_profile).performClick();
        Intent account = Screens.awaitNextStartedActivity(2000);
        assertNotNull(account);
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(contactsScreen.isFinishing());
    }
}
