package ru.lorrevio.client.v2.view.adapters.sectioning.holder;

import android.view.View;

/**
 * View Holder for Section promo block. Sub-class binds its own promo data.
 */
public abstract class SectioningPromoViewHolder extends SectioningViewHolder {

    public SectioningPromoViewHolder(View itemView) {
        super(itemView);
    }
}
