/*
 * Declares a single callback that receives the ContactWrapper of a tapped contact link.
 */
package ru.lorrevio.client.v2.view.adapters.contacts;

import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;

/**
 * @see ContactsNestedAdapter
 * @see ru.lorrevio.client.v2.view.adapters.contacts.holder.nested.ContactLinkViewHolder
 */
public interface IContactLinkClicks {
    void onClickContact(ContactWrapper item);
}
