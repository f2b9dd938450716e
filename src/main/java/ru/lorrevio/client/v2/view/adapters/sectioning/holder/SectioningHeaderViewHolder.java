package ru.lorrevio.client.v2.view.adapters.sectioning.holder;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * View Holder for Section header item. Sub-class must override {@link #bind(Object)} DataItem}.
 *
 * @param <DataItem> Type of data item for header
 */

public abstract class SectioningHeaderViewHolder<DataItem> extends SectioningViewHolder {

    public SectioningHeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Always true, so every subclass is treated as a header holder unless it overrides this again.
     */
    @Override
    public boolean isHeader() {
        return true;
    }

    public abstract void bind(@Nullable DataItem item);

}
