package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;

/**
 * Frame of a photo sent outside the albums (a verification photo): the photo and the message text.
 */
public class ChatMessageVerificationPhotoFrameHolder extends ChatMessageIconWithTitleFrameHolder {

    @Override
    protected String getIconUrl(IMessage message) {
        return message.getOptions() != null ? message.getOptions().getPhotoUrl() : null;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        setTexts(message.getMessage(), details);
    }

}
