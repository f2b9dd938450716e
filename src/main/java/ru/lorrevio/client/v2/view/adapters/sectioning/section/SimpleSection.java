/*
 * Section that maps each list element to its own row. getItem and getItemsCount read the current
 * list directly, so an index must stay below its size. The header and promo flag are fixed at
 * construction, and subclasses supply the view types.
 */
package ru.lorrevio.client.v2.view.adapters.sectioning.section;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Base {@link ISection} implementation.
 *
 * @param <ModelClass> Type of item in list
 * @param <HeaderClass> Type of header in section
 */
public abstract class SimpleSection<ModelClass, HeaderClass> implements ISection<ModelClass, HeaderClass> {

    List<ModelClass> items;
    HeaderClass header;
    protected boolean mHasPromo;

    public SimpleSection(List<ModelClass> items, HeaderClass header, boolean hasPromo) {
        this.items = items;
        this.header = header;
        this.mHasPromo = hasPromo;
    }

    @Override
    public ModelClass getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public int getItemsCount() {
        return this.items.size();
    }

    @Override
    public HeaderClass getHeader() {
        return this.header;
    }

    @Override
    public boolean hasPromo() {
        return mHasPromo;
    }

    public void updateItems(@NonNull List<ModelClass> items) {
        // Copies the given list into a new ArrayList, so later changes to the caller's list do not
        // change the rows this section reports.
        this.items = new ArrayList<>(items);
    }
}
