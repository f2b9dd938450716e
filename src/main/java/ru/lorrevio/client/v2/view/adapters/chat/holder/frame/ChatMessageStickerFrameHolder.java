package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageOptions;
import ru.lorrevio.client.ui.fragment.chat.Stickers;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;

/**
 * Sticker frame: the image of the sticker, looked up by its id among the app's stickers.
 */
public class ChatMessageStickerFrameHolder extends ChatMessageFrameHolder {

    private ImageView stickerImage;

    @Override
    protected int getLayoutId() {
        return R.layout.sticker_item;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        // The same layout as the sticker picker, whose image view has the id from com.facebook.R.
        stickerImage = (ImageView) view.findViewById(com.facebook.R.id.image);

        return view;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        final IMessageOptions options = message.getOptions();
        int stickerId = 0;
        if (options != null) {
            stickerId = options.getSticker() != null ? options.getSticker().getId() : options.getId();
        }
        final Stickers sticker = Stickers.get(stickerId);
        // An unknown sticker leaves the frame empty.
        if (sticker != null) {
            stickerImage.setVisibility(View.VISIBLE);
            stickerImage.setImageResource(sticker.getDrawableResId());
        } else {
            stickerImage.setVisibility(View.INVISIBLE);
        }
    }

}
