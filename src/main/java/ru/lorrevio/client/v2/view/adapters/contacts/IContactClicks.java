package ru.lorrevio.client.v2.view.adapters.contacts;

import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;

/**
 * @see ContactsAdapter
 * @see ru.lorrevio.client.v2.view.adapters.contacts.holder.ContactDetailViewHolder
 */
public interface IContactClicks {

    /**
     * On contact item click event raised.
     *
     * @param item users contact wrapper {@link ContactWrapper}
     */
    void onClickContact(ContactWrapper item);

    /**
     * On contact item select event raised.
     *
     * @param item users contact wrapper {@link ContactWrapper}
     */
    void onSelectContact(ContactWrapper item);
}
