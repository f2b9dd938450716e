/*
 * Shows a gift message in the icon-and-title frame: the icon is the gift image from the options,
 * the title is the message text, and the body is the gift comment. For election gifts, a "know
 * more" line is appended and turned into a tappable link that calls onElectionKnowMoreClick.
 * Asterisks act as link markers: they are added around the link text, their positions are found,
 * and then they are removed before display.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

public class ChatMessageGiftFrameHolder extends ChatMessageIconWithTitleFrameHolder {

    private ChatRecyclerAdapter.ChatMessagesListener listener;

    public ChatMessageGiftFrameHolder(ChatRecyclerAdapter.ChatMessagesListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getIconUrl(IMessage message) {
        return message.getOptions().getImage();
    }

    @Override
    public void fill(Context context, IMessage message, @NonNull ChatDetails details) {
        super.fill(context, message, details);

        // Options are assumed to be present here, as they are in getIconUrl.
        String msg = message.getOptions().getComment();
        if (msg != null) {
            // Asterisks in the comment itself are dropped so that only the link markers remain.
            msg = msg.replace("*", "");
        }
        if (message.getOptions().isElection()) {
            String buttonText = "*" + context.getResources().getString(R.string.know_more) + "*";
            msg += "\n" + buttonText;
        }
        Spannable spanMsg = buildLinkedText(context, msg);

        setTexts(message.getMessage(), spanMsg, details);
    }

    /**
     * The span positions are computed on the text with markers, then applied to the text without
     * them. For "Nice\n*More*", indexOf gives 5 and lastIndexOf gives 10, so endIndex is 9. After
     * removal, "Nice\nMore" has length 9 and the link covers "More", positions 5 to 9. The minus
     * one compensates for the opening marker shifting the rest of the text left. With no markers,
     * startIndex is -1 and no span is set.
     */
    private Spannable buildLinkedText(Context context, String text) {
        int startIndex = text.indexOf("*");
        int endIndex = text.lastIndexOf("*") - 1;
        String fullText = text.replace("*", "");
        Spannable spanFullText = new SpannableString(fullText);
        if (startIndex >= 0 && startIndex < endIndex) {
            final int linkColor = ContextCompat.getColor(context, R.color.election_link_color);
            spanFullText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onElectionKnowMoreClick();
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

}
