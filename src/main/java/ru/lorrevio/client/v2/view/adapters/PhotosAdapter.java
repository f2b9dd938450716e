/*
 * Shows a list of photo entries in a RecyclerView, one inflated row per entry, each with a
 * circular photo, a title and a description. The adapter works directly on the list it was given,
 * and each mutator pairs a list change with the matching RecyclerView notification. The one
 * exception is clearSilent, which sends none. Clicks on a row are routed to an optional listener,
 * together with the position and item found when the click happens.
 */
package ru.lorrevio.client.v2.view.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.support.view.PhotoItem;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {

    /**
     * Receives the clicked position, the item at that position and the clicked view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, DataItem item, View view);
    }

    public interface DataItem {
        String getPhotoUrl();
        String getTitle();
        String getDescription();
    }

    /**
     * A plain holder whose public fields are returned as they are by the getters.
     */
    public static class SimpleDataItem implements DataItem {
        public String mPhotoUrl;
        public String mTitle;
        public String mDescription;

        @Override
        public String getPhotoUrl() {
            return mPhotoUrl;
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public String getDescription() {
            return mDescription;
        }
    }

    /**
     * This is the caller's list itself, so changes made here and by the caller affect the same
     * collection.
     */
    private final List<DataItem> items;
    private OnItemClickListener itemClickListener;

    private static final String TAG = PhotosAdapter.class.getSimpleName();

    public PhotosAdapter(List<DataItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void add(@NonNull DataItem newItem) {
        items.add(newItem);
        // The new item is appended, so its index is the new size minus one.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(@NonNull List<DataItem> newItems) {
        int startIndex = items.size();
        items.addAll(newItems);
        // The whole list is reported as changed rather than only the inserted range.
        notifyDataSetChanged();
    }

    /**
     * A position outside 0 to size - 1 is logged and ignored, and nothing is thrown.
     */
    public void update(int position, DataItem newItem) {
        if(isValidPosition(position)) {
            items.set(position, newItem);
            notifyItemChanged(position);
        } else {
            LogHelper.v(TAG, "Position [" + position + "] is out of bounds! Ignored");
        }
    }

    public void remove(int position) {
        if(isValidPosition(position)) {
            items.remove(position);
            // The later rows shift down by one and are moved by RecyclerView from this
            // notification.
            notifyItemRemoved(position);
        } else {
            LogHelper.v(TAG, "Position [" + position + "] is out of bounds! Ignored");
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * RecyclerView is not notified, so it keeps the old count until the next notify call on this
     * adapter.
     */
    public void clearSilent() {
        items.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_described_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A click reports the row's current adapter position and the item now at that position.
        final DataItem item = items.get(position);
        // A new listener replaces the previous one on every bind, so a recycled row never reports
        // its earlier item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time. NO_POSITION, returned while the row has no
                // adapter position, suppresses the callback.
                int currentPosition = holder.getAdapterPosition();
                if(itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(currentPosition, items.get(currentPosition), view);
                }
            }
        });
        holder.photoView.setPhotoIntoCircle(item.getPhotoUrl());
        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * True only for 0 <= position < size; for example, with 3 items, 3 and -1 are rejected.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && items.size() > position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private PhotoItem photoView;
        private TextView titleView;
        private TextView descriptionView;
        private View dividerView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.photoView = (PhotoItem) rootView.findViewById(R.id.photo);
            this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
            this.descriptionView = (TextView) rootView.findViewById(R.id.tv_description);
            this.dividerView = rootView.findViewById(R.id.underscore);
        }
    }
}
