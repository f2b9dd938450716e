/*
 * Shows a fixed array of reason strings as a RecyclerView list, one text row per element in array
 * order. Each row is inflated from list_item_block_tracker_text, and its ViewHolder gets the text
 * view through ButterKnife before onBindViewHolder writes reasons[position] into it.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;

public class TrackerBlockReasonsAdapter extends RecyclerView.Adapter<TrackerBlockReasonsAdapter.ViewHolder> {

    private String[] reasons;
    private Context context;

    public TrackerBlockReasonsAdapter(Context context, String[] reasons) {
        this.reasons = reasons;
        this.context = context;
    }

    @Override
    public TrackerBlockReasonsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_block_tracker_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(reasons[position]);
    }

    @Override
    public int getItemCount() {
        // An empty array gives an empty list.
        return reasons.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.reject_content_reason_text)
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
