/*
 * Feeds the dialog's horizontal RecyclerView with social photo sources. Each source is drawn as an
 * icon, and a tapped icon's PhotoSource goes to the listener given at construction. setSources
 * replaces the whole array and redraws the list. Only FACEBOOK, INSTAGRAM and VKONTAKTE have
 * icons; any other source throws when its item is bound.
 */
package ru.lorrevio.client.v2.view.photoupload;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoSource;

class SocialSourcesAdapter extends RecyclerView.Adapter<SocialSourcesAdapter.ViewHolder> {

    /**
     * Uses the dialog's class name, so this adapter's log lines appear under the dialog's tag.
     */
    public static final String TAG = PhotoSourceSelectDialog.class.getSimpleName();

    /**
     * Empty until setSources runs, so the list shows nothing before then. The caller's array is
     * stored as is, not copied.
     */
    private PhotoSource[] sources = new PhotoSource[0];
    private PhotoSourceSelectListener listener;

    SocialSourcesAdapter(PhotoSourceSelectListener l) {
        listener = l;
    }

    void setSources(@NonNull PhotoSource[] sources) {
        this.sources = sources;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_social_network, parent, false);

        final ViewHolder holder = new ViewHolder(view);
        // Attached once per holder, with the position read at click time, so a recycled holder
        // sends the source it currently displays.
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
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PhotoSource source = sources[position];

        LogHelper.d(TAG, "Binding social source: " + source);

        switch (source) {
            case FACEBOOK:
                holder.setImageResource(R.drawable.ic_social_photo_fb);
                break;
            case INSTAGRAM:
                holder.setImageResource(R.drawable.ic_social_photo_insta);
                break;
            case VKONTAKTE:
                holder.setImageResource(R.drawable.ic_social_photo_vk);
                break;
            default:
                throw new IllegalArgumentException("Wrong social source: " +
                        "Expected FACEBOOK: " + PhotoSource.FACEBOOK +
                        " or SOURCE_INSTAGRAMM: " + PhotoSource.INSTAGRAM +
                        " or SOURCE_VKONTAKTE: " + PhotoSource.VKONTAKTE +
                        ". But found: " + source);
        }
    }

    @Override
    public int getItemCount() {
        return sources.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view is used as the ImageView, so list_item_social_network
            // must have an ImageView at its root or this cast fails.
            imageView = (ImageView) itemView;
        }

        void setImageResource(int resId) {
            imageView.setImageResource(resId);
        }
    }
}
