/*
 * Section over a nested list of contact wrappers in which every item, the promo type and the
 * header report the fixed view type 1; the items and header pass unchanged to NestedListSection,
 * which holds them.
 */
package ru.lorrevio.client.v2.view.adapters.contacts.section;

import android.support.annotation.NonNull;

import java.util.List;

import ru.lorrevio.client.v2.view.adapters.contacts.model.ContactWrapper;
import ru.lorrevio.client.v2.view.adapters.contacts.model.ITitleHeader;
import ru.lorrevio.client.v2.view.adapters.sectioning.section.NestedListSection;

public class NewContactsSection extends NestedListSection<ContactWrapper, ITitleHeader> {

    public NewContactsSection(@NonNull List<ContactWrapper> items, ITitleHeader header) {
        super(items, header);
    }

    @Override
    public int getType(int index) {
        return 1;
    }

    @Override
    public int getPromoType() {
        return 1;
    }

    @Override
    public int getHeaderType() {
        return 1;
    }
}
