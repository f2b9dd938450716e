/*
 * Base ViewHolder for child rows; it passes the item view to RecyclerView.ViewHolder and adds
 * nothing.
 */
package ru.lorrevio.client.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Базовый ViewHolder, для ребенка
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
