/*
 * Shows one icon per social vendor name in a RecyclerView and reports taps back by vendor name.
 * The owner replaces the whole name array through setVendors, and each row's click listener reads
 * the current array at the holder's adapter position before calling the OnSocialChooseCallback.
 */
package ru.lorrevio.client.v2.view.onboarding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.SocialUtils;

public class SocialVendorImagesAdapter extends RecyclerView.Adapter<SocialVendorImagesAdapter.SocialVH> {

    /**
     * Starts empty so the count is zero before setVendors; the array must never be null because
     * getItemCount reads its length.
     */
    private String[] vendors = new String[0];
    private final OnSocialChooseCallback callback;

    SocialVendorImagesAdapter(OnSocialChooseCallback callback) {
        this.callback = callback;
    }

    @Override
    public SocialVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_social_vendor_image, parent, false);
        return new SocialVH(inflate);
    }

    @Override
    public void onBindViewHolder(SocialVH holder, int position) {
        holder.setVendorImage(vendors[position]);
    }

    @Override
    public int getItemCount() {
        return vendors.length;
    }

    void setVendors(String[] vendors) {
        this.vendors = vendors;
        // The given array is stored as is, and a full data-set change is signalled instead of
        // per-item updates.
        notifyDataSetChanged();
    }

    interface OnSocialChooseCallback {

        void onSocialChosen(@NonNull String vendor);
    }

    class SocialVH extends RecyclerView.ViewHolder {

        private SocialVH(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a current item, for example
                    // while a layout is pending after a change; such clicks are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onSocialChosen(vendors[position]);
                }
            });
        }

        void setVendorImage(String vendor) {
            // The item layout's root view must be an ImageView for this cast to work.
            ImageView iv = (ImageView) itemView;
            iv.setImageDrawable(SocialUtils.getDrawableForVendor(vendor, itemView.getResources()));
        }
    }
}
