/*
 * Shows each BlockItem as one RecyclerView row, wrapped in a ParentWrapper that carries its
 * expanded flag. Binding hands the row's title, counter and field container to the block, which
 * fills them itself. For dropdown blocks a header click flips the flag and rebinds the row.
 * getItemByField searches the blocks in list order for a field row by form name. Each item in
 * mParents is cast to BlockItem when bound or searched, so only BlockItem instances may be added.
 */
package ru.lorrevio.client.v2.view.search.settings.listview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.expandablerecyclerview.Model.ParentListItem;
import ru.lorrevio.client.expandablerecyclerview.Model.ParentWrapper;
import ru.lorrevio.client.v2.view.search.settings.listview.block.BlockItem;
import ru.lorrevio.client.v2.view.search.settings.listview.block.DropdownBlockItem;
import ru.lorrevio.client.v2.view.search.settings.listview.field.FieldItem;

/**
 * List of the search-settings blocks, one row each. A dropdown block's row opens and closes on a
 * click on its title; every block starts closed.
 */
public class FormBlocksExpandableAdapter extends RecyclerView.Adapter<FormBlocksExpandableAdapter.BlockViewHolder> {

    private final LayoutInflater mInflater;

    /**
     * One wrapper per row, in display order; the wrapper, not the block, holds the expanded flag.
     */
    private final List<ParentWrapper> mParents = new ArrayList<>();

    public FormBlocksExpandableAdapter(Activity activity, @NonNull List<BlockItem> blocks) {
        mInflater = LayoutInflater.from(activity);
        for (BlockItem block : blocks) {
            mParents.add(new ParentWrapper(block));
        }
    }

    /**
     * Does not notify the adapter, so the caller has to call a notify method before the new row
     * shows. The item must be a BlockItem, or binding it throws ClassCastException.
     */
    public void addParent(ParentListItem parentListItem) {
        mParents.add(new ParentWrapper(parentListItem));
    }

    public void clear() {
        mParents.clear();
        notifyDataSetChanged();
    }

    /**
     * The row of the field with the given form name in any block, or null.
     */
    @Nullable
    public FieldItem getItemByField(String formName) {
        // Returns the first match in block order, so a form name found in two blocks resolves to
        // the earlier block.
        for (ParentWrapper wrapper : mParents) {
            FieldItem item = ((BlockItem) wrapper.getParentListItem()).findFieldItem(formName);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        return new BlockViewHolder(mInflater.inflate(R.layout.v2_search_settings_block, parent, false));
    }

    @Override
    public void onBindViewHolder(final BlockViewHolder holder, int position) {
        final ParentWrapper wrapper = mParents.get(position);
        final BlockItem block = (BlockItem) wrapper.getParentListItem();
        // The block gets the current expanded flag, and its field rows are placed into
        // fieldsContainer again on every bind.
        block.bind(holder.title, holder.counter, holder.fieldsContainer, wrapper.isExpanded());
        if (block instanceof DropdownBlockItem) {
            holder.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrapper.setExpanded(!wrapper.isExpanded());
                    // The position is read at click time because the row may have moved since it
                    // was bound; NO_POSITION means the holder is no longer tied to an item, so
                    // nothing is redrawn.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        notifyItemChanged(adapterPosition);
                    }
                }
            });
        } else {
            // Holders are recycled, so a header last bound to a dropdown block would keep its
            // listener; it is cleared here and made unclickable. setOnClickListener in the other
            // branch makes the header clickable again.
            holder.header.setOnClickListener(null);
            holder.header.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // One row per block; the field rows live inside the block's container, not as adapter
        // items.
        return mParents.size();
    }

    static class BlockViewHolder extends RecyclerView.ViewHolder {

        final View header;
        final TextView title;
        final TextView counter;
        final ViewGroup fieldsContainer;

        BlockViewHolder(View itemView) {
            super(itemView);
            // The block layout must contain all four ids; the views are looked up once per
            // inflated row.
            header = itemView.findViewById(R.id.block_header);
            title = (TextView) itemView.findViewById(R.id.title);
            counter = (TextView) itemView.findViewById(R.id.counter);
            fieldsContainer = (ViewGroup) itemView.findViewById(R.id.fields_container);
        }
    }
}
