/*
 * Base RecyclerView holder whose subclasses implement bind to show one StatisticsWrapper at a
 * position, and must cope with a null wrapper.
 */
package ru.lorrevio.client.v2.view.visitors.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.StatisticsWrapper;

public abstract class BaseStatisticsViewHolder extends RecyclerView.ViewHolder {

    public BaseStatisticsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int index, @Nullable StatisticsWrapper wrapper);
}
