/*
 * Builds an emoji grid. The constructor turns each integer code point into a string and keeps only
 * those that EmojiRenderableChecker reports as drawable. The adapter then serves that filtered
 * list, so item count and positions refer to the kept strings, not to the incoming codes. Each
 * bound cell shows its emoji and, on tap, passes the string to the listener given through
 * setListener, which has to be set before the first tap.
 */
package ru.lorrevio.client.v2.view.adapters.chat.sticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.EmojiRenderableChecker;

public class ChatEmojiRecyclerViewAdapter extends RecyclerView.Adapter<ChatEmojiRecyclerViewAdapter.EmojiViewHolder> {
    private EmojiRenderableChecker renderableChecker;

    protected LayoutInflater mInflater;
    private OnClickEmotionsListener emotionsListener;
    private List<Integer> emojiCodes;
    /**
     * Filled once in the constructor; nothing else shown adds to or removes from it.
     */
    private List<String> renderableEmojis;

    public ChatEmojiRecyclerViewAdapter(@NonNull Context context, List<Integer> emojiCodes) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        renderableChecker = new EmojiRenderableChecker();

        this.emojiCodes = emojiCodes;
        this.renderableEmojis = new ArrayList<>();

        // Keep only the emojis the device is able to draw
        for (int code: emojiCodes) {
            // Character.toChars gives two chars (a surrogate pair) for code points above 0xFFFF,
            // such as 0x1F600, and one char for values such as 0x263A; an invalid code point makes
            // it throw.
            String emoji = codePointToString(code);

            if (renderableChecker.isRenderable(emoji)) {
                renderableEmojis.add(emoji);
            }
        }
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(mInflater.inflate(R.layout.emoji_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        holder.bind(renderableEmojis.get(position));
    }

    @Override
    public int getItemCount() {
        return renderableEmojis.size();
    }

    public void setListener(OnClickEmotionsListener emotionsListener) {
        this.emotionsListener = emotionsListener;
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView emojiText;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            emojiText = (TextView) itemView.findViewById(R.id.emoji);
        }

        public void bind(final String emoji) {
            emojiText.setText(emoji);
            // The click listener is replaced on every bind, so a recycled holder reports the emoji
            // it currently shows rather than the one it was first bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emotionsListener.addEmoji(emoji);
                }
            });
        }
    }

    private String codePointToString(int emoji) {
        return new String(Character.toChars(emoji));
    }
}
