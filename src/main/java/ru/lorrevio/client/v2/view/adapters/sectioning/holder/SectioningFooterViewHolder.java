package ru.lorrevio.client.v2.view.adapters.sectioning.holder;

import android.view.View;

/**
 * View Holder for Section footer item, e.g. a divider or a loading-more row.
 */
public class SectioningFooterViewHolder extends SectioningViewHolder {

    public SectioningFooterViewHolder(View itemView) {
        super(itemView);
    }
}
