/*
 * Base for card holders: each subclass implements bind, which the cards adapter calls with a
 * position and a CardsWrapper that may be null.
 */
package ru.lorrevio.client.v2.view.visitors.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.CardsWrapper;

public abstract class BaseStatisticsCardViewHolder extends RecyclerView.ViewHolder {

    public BaseStatisticsCardViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int index, @Nullable CardsWrapper wrapper);
}
