/*
 * Base for chat message frames. A subclass names its layout, inflate turns that layout into a
 * detached view, and fill binds a message to it. fill reads the theme's message colours again on
 * every call and passes them, with the message direction, to setColors, which subclasses override
 * to colour their own views. The shared text helpers run text through the smiley parser and, for
 * support chats only, turn detected addresses into links.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.text.util.LinkifyCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.SmilesParser;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;

public abstract class ChatMessageFrameHolder {

    /**
     * Holds the simple class name of the concrete subclass.
     */
    protected final String TAG = getClass().getSimpleName();

    protected MessageColors mColors;

    @LayoutRes
    protected abstract int getLayoutId();

    public View inflate(ViewGroup parent) {
        // Passing false attaches nothing to parent; parent only supplies the layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        mColors = new MessageColors(context);
        setColors(mColors, message.isIncoming());
    }

    protected void setColors(MessageColors colors, boolean incoming) {

    }

    protected void setMessageText(TextView textView, Spannable spannable, @NonNull ChatDetails details) {
        if (null == textView || null == spannable) {
            return;
        }

        textView.setText(SmilesParser.getInstance().addSmileySpans(spannable));
        if (details.isSupport()) {
            LinkifyCompat.addLinks(textView, Linkify.ALL);
        }
    }

    protected void setMessageText(TextView textView, String msg, @NonNull ChatDetails details) {
        // Null or empty text leaves the view untouched, so any earlier text stays.
        if (null == textView || TextUtils.isEmpty(msg)) {
            return;
        }

        // BufferType.SPANNABLE makes getText return a Spannable, so the cast below holds and
        // smiley spans can be added on top.
        textView.setText(msg, TextView.BufferType.SPANNABLE);

        setMessageText(textView, (Spannable) textView.getText(), details);
    }

    /**
     * Each colour is resolved from a theme attribute of the given context, so it follows the
     * active theme.
     */
    class MessageColors {
        public int incomingBackgroundColor;
        public int incomingTextColor;
        public int outgoingBackgroundColor;
        public int outgoingTextColor;
        public int statusTextColor;

        public MessageColors(Context context) {
            incomingBackgroundColor =
                    MambaUiUtils.getAttributeColor(context, R.attr.refChatIncomingMessageBackgroundColor);
            incomingTextColor =
                    MambaUiUtils.getAttributeColor(context, R.attr.refChatIncomingMessageTextColor);
            outgoingBackgroundColor =
                    MambaUiUtils.getAttributeColor(context, R.attr.refChatOutcomingMessageBackgroundColor);
            outgoingTextColor =
                    MambaUiUtils.getAttributeColor(context, R.attr.refChatOutcomingMessageTextColor);
            statusTextColor =
                    MambaUiUtils.getAttributeColor(context, R.attr.refChatMessageStatusTextColor);
        }
    }

}
