/*
 * Feeds a vertical RecyclerView with device photo sources. Each source is shown as a text row, and
 * a tapped row's PhotoSource goes to the listener given at construction. The list starts empty and
 * is filled by setSources, which replaces the whole array and redraws it. Only CAMERA and GALLERY
 * can be bound; any other value throws when its row is bound.
 */
package ru.lorrevio.client.v2.view.photoupload;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoSource;

public class DeviceSourcesAdapter extends RecyclerView.Adapter<DeviceSourcesAdapter.DeviceSourceViewHolder> {
    private static final String TAG = "DeviceSourcesAdapter";

    /**
     * Starts as an empty array, so getItemCount returns 0 until setSources is called. setSources
     * then stores the caller's array itself, not a copy.
     */
    private PhotoSource[] sources = new PhotoSource[0];
    private PhotoSourceSelectListener listener;

    static class DeviceSourceViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public DeviceSourceViewHolder(View itemView) {
            super(itemView);
            // The inflated item layout is used directly as the TextView, so its root view must be
            // a TextView or this cast fails.
            textView = (TextView) itemView;
        }

        void setText(int resId) {
            textView.setText(resId);
        }
    }

    public DeviceSourcesAdapter(PhotoSourceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public DeviceSourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_upload_device_source_item, parent, false);

        final DeviceSourceViewHolder holder = new DeviceSourceViewHolder(view);
        // The click listener is attached once per holder and looks up the position at click time,
        // so a recycled holder reports whichever source it currently shows rather than the one it
        // was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PhotoSource source = sources[holder.getAdapterPosition()];

                LogHelper.d(TAG, "Clicked on social source: " + source);

                listener.onSourceSelected(source);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(DeviceSourceViewHolder holder, int position) {
        final PhotoSource source = sources[position];

        LogHelper.d(TAG, "Binding social source: " + source);

        switch (source) {
            case CAMERA:
                holder.setText(R.string.photo_upload_from_camera);
                break;
            case GALLERY:
                holder.setText(R.string.photo_upload_from_album);
                break;
            default:
                throw new IllegalArgumentException("Wrong device source: " +
                        "Expected SOURCE_CAMERA: " + PhotoSource.CAMERA +
                        " or SOURCE_GALLERY: " + PhotoSource.GALLERY +
                        ". But found: " + source);
        }
    }

    @Override
    public int getItemCount() {
        return sources.length;
    }

    void setSources(@NonNull PhotoSource[] sources) {
        this.sources = sources;
        notifyDataSetChanged();
    }
}
