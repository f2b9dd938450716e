/*
 * One test runs CheckInvitationCoinsInitCommand twice on an AccountActivity host. The first run
 * must announce nothing; the second follows another member confirming Boris's invitation and must
 * show a coins dialog. The dialog's "More" button starts InvitationActivity. That activity is
 * built here with the AddressBook provider under the contacts authority and READ_CONTACTS granted.
 * Its single contact's Invite button must start an SMS view intent that carries the server's
 * invitation message. shownDialogWith finds a shown dialog fragment by its text.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.domain.initialization.command.CheckInvitationCoinsInitCommand;
import ru.lorrevio.client.v2.view.invitation.InvitationActivity;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;

/** Coins for an accepted invitation are announced; "More" opens the invitation screen; a contact gets the SMS. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Test
    public void invitationCoinsDialogLeadsToSmsWithServerMessage() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        // The expected SMS text is read from the server first, so the last assertion compares
        // against whatever the server returns.
        String message = me.call(6, "GET", "mobile_invitation/message/", null).get("message").getAsString();
        // AccountActivity only hosts the command and the dialogs it shows.
        Activity host = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        // The first check (an earlier start of the app) only stores the balance: nothing is announced.
        new CheckInvitationCoinsInitCommand(host).execute(null);
        // Gives the first check about 1.5 s to finish its server round trip before checking that
        // nothing was shown.
        Screens.settle(1500);
        assertNull(shownDialogWith(host, "Get"));

        // A friend joins by Boris's invitation; the next start announces the coins it brought.
        Member.create("Lena", "F", 25).call(6, "PUT", "mobile_invitation/confirmation/" + me.id + "/", "{}");
        new CheckInvitationCoinsInitCommand(host).execute(null);
        View dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Screens.settle(50);
            // Waits up to about 5 s for the full coins text. The earlier check searched only for
            // "Get", so any dialog containing that word would have failed it.
            dialog = shownDialogWith(host, "Get 10 coins");
        }
        assertNotNull("no coins dialog", dialog);
        Screens.withText(dialog, "More").performClick();
        Intent opened = Screens.awaitNextStartedActivity(2000);
        assertEquals(InvitationActivity.class.getName(), opened.getComponent().getClassName());

        // The provider and the permission must both be in place before the activity is built, so
        // the contacts it loads include Anna.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity invitation = Robolectric.buildActivity(InvitationActivity.class, opened).setup().visible().get();
        assertTrue(Screens.visibleTexts(invitation).toString(), Screens.awaitText(invitation, "Anna", 3000));
        View row = Screens.withText(invitation.getWindow().getDecorView(), "Anna");
        // Climbs from Anna's text view to the ancestor that holds invite_button, which is her row.
        // This keeps the phone check within that one row.
        while (row.findViewById(R.id.invite_button) == null) {
            row = (View) row.getParent();
        }
        assertTrue(Screens.shows(row, "+70001112233"));
        // There is only one contact, so the single "Invite" text belongs to Anna.
        Screens.clickText(invitation, "Invite");
        Intent sms = shadowOf(invitation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The number comes from the phones cursor and is prefixed with the sms: scheme.
        assertEquals("sms:+70001112233", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));
    }

    /**
     * Returns the decor view of the first dialog fragment whose dialog shows the text, or null if
     * no dialog does.
     */
    private static View shownDialogWith(Activity activity, String text) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                if (Screens.shows(root, text)) {
                    return root;
                }
            }
        }
        return null;
    }

    /** The phone's address book: one contact with a phone number. */
    public static class AddressBook extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Phone queries are matched by a string prefix, so Phone URIs with more path or a
            // query still match. Any other URI gets the contacts cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER});
                // CONTACT_ID "1" ties this number to the contact whose _ID is "1".
                phones.addRow(new Object[]{"1", "+70001112233"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI});
            // HAS_PHONE_NUMBER is 1, so the app should look up her number; the thumbnail URI is
            // null.
            contacts.addRow(new Object[]{"1", "Anna", 1, null});
            return contacts;
        }
    }
}
