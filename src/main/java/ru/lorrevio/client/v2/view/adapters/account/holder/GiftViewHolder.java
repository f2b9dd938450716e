/*
 * Holds one gift cell whose item view is a GiftItem. bind hands the gift to that view, and a tap
 * anywhere on the cell calls onGiftItemClick.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.view.View;

import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.support.view.GiftItem;

public class GiftViewHolder extends BaseViewHolder<Gift> {
    public GiftViewHolder(View itemView, final AccountClickListener clickListener) {
        super(itemView);
        // The click listener is set once in the constructor, so it survives rebinds with other
        // gifts. It does not say which gift was tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                clickListener.onGiftItemClick();
            }
        });
    }

    /**
     * The item view is cast to GiftItem, so this holder must be created with a GiftItem view. Null
     * data is passed straight through.
     */
    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder
    public void bind(@Nullable Gift data) {
        ((GiftItem) this.itemView).setGift(data);
    }
}
