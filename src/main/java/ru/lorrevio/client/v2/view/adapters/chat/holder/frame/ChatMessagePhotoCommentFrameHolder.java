/*
 * Shows a comment on a photo: the icon is the photo's square image, the title is the message text,
 * and the body is the comment. Missing options give a null URL, so the placeholder icon appears,
 * and a null comment hides the body. Tapping the icon hands the whole message to the listener's
 * onPhotoClick.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

public class ChatMessagePhotoCommentFrameHolder extends ChatMessageIconWithTitleFrameHolder {

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessagePhotoCommentFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getIconUrl(IMessage message) {
        return message.getOptions() != null ? message.getOptions().getSquareUrl() : null;
    }

    @Override
    public void fill(Context context, final IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        setTexts(message.getMessage(), message.getOptions() != null ? message.getOptions().getComment() : null, details);

        mIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so a listener is needed for taps to work.
                listener.onPhotoClick(message);
            }
        });
    }

}
