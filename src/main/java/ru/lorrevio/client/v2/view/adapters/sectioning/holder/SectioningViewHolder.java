package ru.lorrevio.client.v2.view.adapters.sectioning.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base View Holder of {@link ru.lorrevio.client.v2.view.adapters.sectioning.SectioningAdapter} rows.
 */
public abstract class SectioningViewHolder extends RecyclerView.ViewHolder {

    public SectioningViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @return true for the section header row, which the layout manager may pin to the top
     */
    public boolean isHeader() {
        return false;
    }
}
