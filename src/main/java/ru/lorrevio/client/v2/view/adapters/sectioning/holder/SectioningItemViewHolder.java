package ru.lorrevio.client.v2.view.adapters.sectioning.holder;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * View Holder for Section regular item. Sub-class must override to bind {@link DataItem} data item.
 *
 * @param <DataItem> Type of data item for section element
 */
public abstract class SectioningItemViewHolder<DataItem> extends SectioningViewHolder {

    /**
     * Index within the owning section, not the adapter position; it stays 0 until
     * setPositionInSection is called.
     */
    private int positionInSection;

    public SectioningItemViewHolder(View itemView) {
        super(itemView);
    }

    public int getPositionInSection() {
        return positionInSection;
    }

    public void setPositionInSection(int positionInSection) {
        this.positionInSection = positionInSection;
    }

    /**
     * Method to bind item view
     *
     * @param dataItem {@link DataItem} Data item for binding to view
     */
    public abstract void bind(@Nullable DataItem dataItem);
}
