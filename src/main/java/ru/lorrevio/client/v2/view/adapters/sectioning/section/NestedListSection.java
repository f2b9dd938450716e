/*
 * Models a section shown as one row that holds the whole item list, not one row per item. getItem
 * returns the entire list whatever the index, and getItemsCount reports at most one row. The blank
 * and load-more flags are plain state kept for callers and subclasses, the header and view types
 * come from subclasses, and no promo is ever shown.
 */
package ru.lorrevio.client.v2.view.adapters.sectioning.section;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Base {@link ISection} implementation.
 *
 * @param <ModelClass> Type of item in list
 * @param <HeaderClass> Type of header in section
 */
public abstract class NestedListSection<ModelClass, HeaderClass> implements ISection<List<ModelClass>, HeaderClass> {

    private List<ModelClass> items;
    private HeaderClass header;
    private boolean canLoadMore = false;
    private boolean needShowBlank = false;

    public NestedListSection(@NonNull List<ModelClass> items, HeaderClass header) {
        this.items = items;
        this.header = header;
    }

    @Override
    public List<ModelClass> getItem(int index) {
        return items;
    }

    public void updateItems(List<ModelClass> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // An empty list hides the row unless needShowBlank is set: with empty items and the flag
        // true the count is still 1, so an empty-state row can be drawn, and with items present
        // the flag makes no difference.
        if (items.isEmpty() && !needShowBlank) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    @Nullable
    public HeaderClass getHeader() {
        return header;
    }

    @Override
    public boolean hasPromo() {
        return false;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean needShowBlank() {
        return needShowBlank;
    }

    public void setNeedShowBlank(boolean needShowBlank) {
        this.needShowBlank = needShowBlank;
    }
}
