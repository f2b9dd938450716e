/*
 * Shows a profile's gifts in a nested horizontal RecyclerView. bind builds a new
 * GiftsRecyclerViewAdapter over the Gifts data and the shared AccountClickListener. onClick
 * forwards to onGiftItemClick.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.adapters.account.GiftsRecyclerViewAdapter;

public class GiftsItemViewHolder extends BaseViewHolder<Gifts> implements View.OnClickListener {
    private AccountClickListener listener;
    @BindView(R.id.gifts_scroll_container)
    RecyclerView scrollContainer;

    public GiftsItemViewHolder(View itemView, AccountClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @Override // ru.lorrevio.client.v2.view.adapters.account.holder.BaseViewHolder
    public void bind(@Nullable Gifts data) {
        // Null data skips setup, so the nested list keeps whatever it showed before.
        if (data != null) {
            setupGifts(data);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.listener.onGiftItemClick();
    }

    private void setupGifts(Gifts gifts) {
        // Each bind installs a new adapter and a new layout manager, so nothing from the previous
        // gifts list is reused.
        this.scrollContainer.setAdapter(new GiftsRecyclerViewAdapter(gifts, this.listener));
        // Tells RecyclerView that changes to the adapter's content do not change its own size.
        this.scrollContainer.setHasFixedSize(true);
        // 0 is LinearLayoutManager's horizontal orientation, and false keeps the normal,
        // non-reversed item order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.scrollContainer.getContext(), 0, false);
        this.scrollContainer.setLayoutManager(layoutManager);
    }
}
