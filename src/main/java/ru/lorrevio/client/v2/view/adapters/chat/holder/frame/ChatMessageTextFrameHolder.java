/*
 * Inflates the text layout through the base class and keeps its message TextView. On each fill the
 * base class sets the shared parts first, and then the message text is written with the chat
 * details. setColors picks the incoming or outgoing text color for that view.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;

/**
 * Plain text frame: the message text with smileys, and links in support chats.
 */
public class ChatMessageTextFrameHolder extends ChatMessageFrameHolder {

    protected TextView mMessageTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.v2_list_item_chat_text;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        // Both fill and setColors write to this view, so inflate has to run before either of them.
        mMessageTextView = (TextView) view.findViewById(R.id.chat_message);

        return view;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        setMessageText(mMessageTextView, message.getMessage(), details);
    }

    @Override
    protected void setColors(MessageColors colors, boolean incoming) {
        // The direction alone picks the color, e.g. an incoming message takes
        // colors.incomingTextColor.
        mMessageTextView.setTextColor(incoming ?
                colors.incomingTextColor : colors.outgoingTextColor);
    }

}
