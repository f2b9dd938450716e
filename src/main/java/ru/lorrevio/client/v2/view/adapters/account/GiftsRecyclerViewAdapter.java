/*
 * Lists the gifts held in a Gifts object. Each row is a GiftItem view built in code rather than
 * inflated, wrapped in a GiftViewHolder that shares the one click listener, and bound to the
 * gifts.gifts element at its position. The row count is the size of that list.
 */
package ru.lorrevio.client.v2.view.adapters.account;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.v2.view.adapters.account.holder.GiftViewHolder;
import ru.lorrevio.client.v2.view.support.view.GiftItem;

public class GiftsRecyclerViewAdapter extends RecyclerView.Adapter<GiftViewHolder> {

    private Gifts gifts;
    private AccountClickListener clickListener;

    public GiftsRecyclerViewAdapter(Gifts gifts, AccountClickListener clickListener) {
        this.gifts = gifts;
        this.clickListener = clickListener;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftItem view = new GiftItem(parent.getContext());
        return new GiftViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        holder.bind(gifts.gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.gifts.size();
    }
}
