/*
 * Shows a plain text message. For an election message whose involvement is "out", it appends a
 * second line holding a tappable link that calls the listener's onLinkClick. The link text comes
 * from a string resource and is drawn in a fixed link colour without an underline. Messages
 * without options, or that do not meet both conditions, are shown as ordinary text. inflate must
 * run before fill, which also applies the direction-based text colour through the base class.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

public class ChatMessageElectionMutualFrameHolder extends ChatMessageFrameHolder {

    private TextView messageView;

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessageElectionMutualFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    public View inflate(ViewGroup parent) {
        View view = super.inflate(parent);

        messageView = (TextView) view.findViewById(R.id.chat_message);

        return view;
    }

    /**
     * The link covers exactly the appended hint. For msg "Hi" and a four-character hint, fullText
     * is "Hi\n" plus the hint, seven characters long, and the span runs from 3 to 7. The bounds
     * check fails only when the hint is empty.
     */
    private Spannable buildElectionText(Context context, String msg) {
        String hint = context.getString(R.string.know_more);
        String fullText = msg + "\n" + hint;
        final int startIndex = msg.length() + 1;
        int endIndex = fullText.length();

        Spannable spanFullText = new SpannableString(fullText);
        if (startIndex >= 0 && startIndex < endIndex) {
            final int linkColor = ContextCompat.getColor(context, R.color.election_link_color);
            spanFullText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setUnderlineText(false);
                    ds.setColor(linkColor);
                }
            },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanFullText;
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        boolean isElection = message.getOptions() != null && message.getOptions().isElections();
        boolean isOut = message.getOptions() != null && "out".equals(message.getOptions().getInvolvement());

        if (isElection && isOut) {
            Spannable buildedText = buildElectionText(context, message.getMessage());

            setMessageText(messageView, buildedText, details);

            // Without LinkMovementMethod the ClickableSpan would be drawn, but taps on it would
            // not fire.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setMessageText(messageView, message.getMessage(), details);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v2_list_item_chat_text;
    }

    @Override
    protected void setColors(MessageColors colors, boolean incoming) {
        super.setColors(colors, incoming);

        messageView.setTextColor(incoming ?
                colors.incomingTextColor : colors.outgoingTextColor);
    }

}
