/*
 * Turns the rows of a contacts cursor into InvitationContact models and shows each one in an
 * InvitationContactViewHolder. For each row, createItemModel reads the id and display name, runs a
 * second query for that contact's first phone number and builds a photo URI from the id. When the
 * invite button on a row is pressed, bindViewHolder hands that row's model to the
 * InvitationsListener.
 */
package ru.lorrevio.client.v2.view.adapters.invitation;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.BaseCursorRecycleAdapter;

public class ContactsListRecycleAdapter extends
        BaseCursorRecycleAdapter<InvitationContact, RecyclerView.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    private InvitationsListener invitationsListener;

    public ContactsListRecycleAdapter(@NonNull Context context, @NonNull Cursor cursor, InvitationsListener invitationsListener) {
        super(context, cursor);
        this.invitationsListener = invitationsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 is mapped to a layout, the contact row.
        switch (viewType) {
            case 0:
                View view = mInflater.inflate(R.layout.v2_list_item_invitation_contact, parent, false);
                return new InvitationContactViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final InvitationContact contact) {
        // The holder is bound only if it is an InvitationContactViewHolder; other holder types are
        // left untouched.
        if (InvitationContactViewHolder.class.isInstance(holder)) {
            InvitationContactViewHolder viewHolder = (InvitationContactViewHolder) holder;
            viewHolder.bind(contact);
            // The listener captures the model for this binding, so a recycled holder reports the
            // contact it was last bound to.
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invitationsListener!= null) {
                        invitationsListener.onInvitationContactClick(contact);
                    }
                }
            });
        }
    }

    @Nullable
    @Override
    protected InvitationContact createItemModel(Cursor cursor, int position) {
        // The cursor must expose the _ID and DISPLAY_NAME columns of ContactsContract.Contacts.
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        // Runs one extra query per row, matching phone rows whose CONTACT_ID equals this contact's
        // id.
        Cursor cursorPhones = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        // Stays null if the query returns null or the contact has no phone rows, so the row then
        // shows no number.
        String contactInfo = null;
        if (cursorPhones !=null) {
            // Only the first phone row is used, even when a contact has several numbers.
            if (cursorPhones.moveToFirst()) {
                contactInfo = cursorPhones.getString(cursorPhones.
                        getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            cursorPhones.close();
        }
        Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
        photoUri = Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        String iconUrl = photoUri.toString();

        return new InvitationContact.Builder()
                .setIconUrl(iconUrl)
                .setName(name)
                .setContactInfo(contactInfo)
                .build();
    }
    /**
     * Implemented by the screen that hosts the list, to react to an invite tap.
     */
    public interface InvitationsListener {
        void onInvitationContactClick(InvitationContact contact);
    }
}
