/*
 * Shows a grid of stickers given by id. Each bound cell looks its id up through Stickers, shows
 * that sticker's drawable and, on tap, reports the id and the Stickers.isNYSticker flag to the
 * listener from setListener. The id list is kept by reference, so its size and order decide item
 * count and positions.
 */
package ru.lorrevio.client.v2.view.adapters.chat.sticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.fragment.chat.Stickers;

public class ChatStickersRecyclerViewAdapter extends RecyclerView.Adapter<ChatStickersRecyclerViewAdapter.StickerViewHolder> {

    protected final LayoutInflater mInflater;
    private final List<Integer> stickerIds;
    private OnClickEmotionsListener emotionsListener;

    public ChatStickersRecyclerViewAdapter(@NonNull Context context, List<Integer> stickerIds) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stickerIds = stickerIds;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(mInflater.inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    public void setListener(OnClickEmotionsListener emotionsListener) {
        this.emotionsListener = emotionsListener;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        final int stickerId = stickerIds.get(position);

        // Ids of zero or below, and ids that Stickers.get does not resolve, leave the holder's
        // image and click listener as they were.
        if (stickerId > 0) {
            Stickers sticker = Stickers.get(stickerId);

            if (sticker != null) {
                holder.stickerImage.setImageResource(sticker.getDrawableResId());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked at click time, so a listener set after binding is still reached.
                        if (emotionsListener != null) {
                            // The flag is worked out from the id on each click, not stored with
                            // the item.
                            emotionsListener.addSticker(stickerId, Stickers.isNYSticker(stickerId));
                        }
                    }
                });
            }
        }
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView stickerImage;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            stickerImage = (ImageView) itemView.findViewById(com.facebook.R.id.image);
        }
    }
}
