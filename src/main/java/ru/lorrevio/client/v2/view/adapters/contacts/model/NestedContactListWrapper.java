/*
 * Holds a list of contact wrappers together with two flags, returned by canLoadMore and
 * needShowBlank; all three are fixed at construction and the list reference is stored exactly as
 * passed in.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.model;

import java.util.List;

public class NestedContactListWrapper {

    private final List<ContactWrapper> contacts;
    private final boolean loadMore;
    private final boolean showBlank;

    public NestedContactListWrapper(List<ContactWrapper> contacts, boolean loadMore, boolean showBlank) {
        this.contacts = contacts;
        this.loadMore = loadMore;
        this.showBlank = showBlank;
    }

    public List<ContactWrapper> getContacts() {
        return contacts;
    }

    public boolean canLoadMore() {
        return loadMore;
    }

    public boolean needShowBlank() {
        return showBlank;
    }
}
