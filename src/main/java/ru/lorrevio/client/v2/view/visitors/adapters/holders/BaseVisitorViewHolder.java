/*
 * Narrows BaseGenericViewHolder to VisitorWrapper items and leaves bind abstract, so each concrete
 * visitor holder must render the item at an index and handle a null item.
 */
package ru.lorrevio.client.v2.view.visitors.adapters.holders;

import android.support.annotation.Nullable;
import android.view.View;

import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.VisitorWrapper;

public abstract class BaseVisitorViewHolder extends BaseGenericViewHolder<VisitorWrapper> {
    public BaseVisitorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Resolve abstract method from BaseGenericViewHolder
     */
    @Override
    public abstract void bind(int index, @Nullable VisitorWrapper item);
}
