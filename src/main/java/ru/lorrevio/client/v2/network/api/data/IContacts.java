/*
 * Contacts response giving a total count, the message folder and the contact list.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.api.IContact;
import ru.lorrevio.client.model.message.MessageFolder;

public interface IContacts extends IApiDataEx {

    int getContactsCount();

    MessageFolder getFolder();

    List<IContact> getContacts();
}
