/*
 * Hosts a horizontally scrolling nested list of visitors inside one row of the outer sectioned
 * list. The constructor creates the layout manager and a VivacityVisitorsAdapter once and keeps
 * them for the life of the holder. bind only turns the section's hit list into wrappers with a
 * read flag and swaps them into that adapter. A data observer scrolls back to the start whenever
 * the nested adapter reports inserts, removals or moves.
 */
package ru.lorrevio.client.v2.view.adapters.vivacity.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;
import ru.lorrevio.client.v2.view.adapters.vivacity.VivacityVisitorsAdapter;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.HitListItemWrapper;
import ru.lorrevio.client.v2.view.adapters.vivacity.model.HitListSectionItem;

public class VisitorsItemViewHolder extends SectioningItemViewHolder<HitListSectionItem> {

    private LinearLayoutManager layoutManager;
    private VivacityVisitorsAdapter adapter;

    @BindView(R.id.rv_visitors)
    RecyclerView mVisitorsRecyclerView;
    Context context;

    public VisitorsItemViewHolder(View itemView, Context context, final VivacityVisitorsAdapter.OnHitClickListener listener) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        mVisitorsRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, and items arrive later through bind via
        // swapItems.
        adapter = new VivacityVisitorsAdapter(this.context, new ArrayList<HitListItemWrapper>());
        adapter.setOnHitClickListener(listener);
        mVisitorsRecyclerView.setAdapter(adapter);
        // Inserts, removals and moves scroll the strip back to position 0. Plain item-change
        // notifications are not overridden here, so they cause no scroll.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mVisitorsRecyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mVisitorsRecyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mVisitorsRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void bind(@Nullable HitListSectionItem wrapper) {
        List<HitListItemWrapper> item = new ArrayList<>();

        // The first mUnreadCount items get false as the second argument and the rest get true. For
        // example, 5 items with mUnreadCount 2 give false, false, true, true, true.
        for (int i = 0; i < wrapper.mItemList.getHitListItems().size(); i ++) {
            item.add(new HitListItemWrapper(wrapper.mItemList.getHitListItems().get(i), i >= wrapper.mUnreadCount));
        }

        adapter.swapItems(item);
    }
}
