package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;

/**
 * Wink frame: the wink image given by the server and the wink text as the title.
 */
public class ChatMessageWinkFrameHolder extends ChatMessageIconWithTitleFrameHolder {

    @Override
    protected String getIconUrl(IMessage message) {
        // Without options the base class shows the placeholder icon.
        return message.getOptions() != null ? message.getOptions().getImage() : null;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        setTexts(message.getMessage(), details);
    }

}
