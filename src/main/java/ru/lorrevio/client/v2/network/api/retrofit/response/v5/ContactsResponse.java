/*
 * Holds a folder's contacts parsed from JSON together with the server-reported count, and exposes
 * the contacts as IContact items.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.model.api.v5.Contact;
import ru.lorrevio.client.v2.network.api.data.IContacts;

public class ContactsResponse extends FolderResponse implements IContacts{

    @SerializedName("contacts")
    private List<Contact> contacts;

    @SerializedName("count")
    private int contactsCount;

    /**
     * Built on the first call to getContacts and cached, so later calls return the same list
     * object.
     */
    private List<IContact> contactList;

    @Override
    public List<IContact> getContacts() {
        // A missing "contacts" key yields an empty list, not null; contactsCount comes from
        // "count" and is never checked against this list's size.
        if (contactList == null) {
            contactList = new ArrayList<>();
            if (contacts != null) {
                contactList.addAll(contacts);
            }
        }

        return contactList;
    }

    @Override
    public int getContactsCount() {
        return contactsCount;
    }
}
