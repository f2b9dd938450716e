/*
 * Generic RecyclerView holder base whose subclasses fill their item view from one data item, which
 * may be null, in bind.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<DataItem> extends RecyclerView.ViewHolder {
    public abstract void bind(@Nullable DataItem dataitem);

    BaseViewHolder(View itemView) {
        super(itemView);
    }
}
