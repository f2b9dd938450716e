/*
 * Binds an outgoing chat message row: the bubble is drawn on the outgoing side, and only the row
 * that ChatUtils reports as the last outgoing message shows a read-status line with text and icon,
 * while every other row collapses it. Padding mirrors the incoming holder, adjusting the right
 * side where that one adjusts the left.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.util.ChatUtils;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;
import ru.lorrevio.client.v2.view.support.view.BubbleDrawable;

public class ChatMessageOutcomingViewHolder extends ChatMessageViewHolder {

    public TextView messageStatus;
    public ImageView messageStatusIcon;
    public ViewGroup messageStatusContainer;

    public ChatMessageOutcomingViewHolder(View itemView, @NonNull ChatRecyclerAdapter.ChatMessagesListener chatMessagesListener) {
        super(itemView, chatMessagesListener);

        messageStatus = (TextView) mRoot.findViewById(R.id.chat_message_is_read);
        messageStatusIcon = (ImageView) mRoot.findViewById(R.id.chat_message_status_icon);
        messageStatusContainer = (ViewGroup) mRoot.findViewById(R.id.chat_message_status);
    }

    @Override
    protected BubbleDrawable createMessageBackground() {
        BubbleDrawable messageBackground = new BubbleDrawable(OUTCOMING_MESSAGE_COLOR, MESSAGE_CORNERS_RADIUS);
        messageBackground.setSide(1);
        return messageBackground;
    }

    @Override
    public void fillHolder(List<IMessage> messages, int position) {
        super.fillHolder(messages, position);
        IMessage message = messages.get(position);
        boolean showMessageStatus = ChatUtils.isLastOutcomingMessage(messages, position);
        // The else branch hides the status explicitly because a recycled row may still show it
        // from an earlier message.
        if (showMessageStatus) {
            messageStatusContainer.setVisibility(View.VISIBLE);
            // Unread gives the not-read text with the single check icon; otherwise the read text
            // with the ic_done_all icon. The same alpha is applied in both cases.
            if (message.isUnread()) {
                messageStatus.setText(R.string.msg_not_read);
                messageStatusIcon.setImageResource(R.drawable.ic_check_black_18dp);
            } else {
                messageStatus.setText(R.string.msg_read);
                messageStatusIcon.setImageResource(R.drawable.ic_done_all_black_18dp);
            }
            messageStatusIcon.setAlpha(0.5686f);
        } else {
            messageStatusContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding, boolean quickMessage) {
        // With MESSAGE_PADDING_SIDE_BIG at 40, background and quick gives right 16, background
        // alone keeps 40, no background and not quick gives 24, and quick without background keeps
        // 0. The left padding passed on is always 16, whatever leftPadding was.
        final boolean hasSidePadding = leftPadding > 0 && rightPadding > 0;
        final int sidePadding = MESSAGE_PADDING_SIDE_BIG - 24;
        if (hasSidePadding) {
            if (quickMessage) {
                rightPadding = sidePadding;
            }
        } else if (!quickMessage) {
            rightPadding = 24;
        }
        super.setPadding(sidePadding, topPadding, rightPadding, bottomPadding, quickMessage);
    }

}
