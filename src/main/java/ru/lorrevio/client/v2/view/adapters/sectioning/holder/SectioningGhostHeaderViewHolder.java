package ru.lorrevio.client.v2.view.adapters.sectioning.holder;

import android.view.View;

/**
 * View Holder for the empty row that keeps the place of a section header in the list, while the
 * header itself may be pinned to the top by
 * {@link ru.lorrevio.client.v2.view.adapters.sectioning.StickyHeaderLayoutManager}.
 */
public class SectioningGhostHeaderViewHolder extends SectioningViewHolder {

    public SectioningGhostHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
