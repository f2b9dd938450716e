/*
 * Holds what incoming and outgoing chat message rows in a RecyclerView share. inflate swaps in a
 * content frame chosen by ChatMessageFrameHolderFactory for the message, records whether the row
 * sits at position 0, then calls fillHolder, which sets the bubble background, date separator and
 * time and ends with setMessagePadding. Subclasses supply the bubble through
 * createMessageBackground and may override fillHolder, setMessagePadding and setPadding;
 * setMessagePadding computes the values and hands them to setPadding, so an override of setPadding
 * sees every padding pass. Colours and dimensions are read once, from theme attributes and
 * resources, in the constructor.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.util.ChatUtils;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.adapters.chat.ChatDetails;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;
import ru.lorrevio.client.v2.view.adapters.chat.holder.frame.ChatMessageFrameHolder;
import ru.lorrevio.client.v2.view.adapters.chat.holder.frame.ChatMessageFrameHolderFactory;
import ru.lorrevio.client.v2.view.support.view.BubbleDrawable;

public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    protected final int INCOMING_MESSAGE_COLOR;
    protected final int OUTCOMING_MESSAGE_COLOR;

    protected final int MESSAGE_PADDING_SMALL;
    protected final int MESSAGE_PADDING_NORMAL;

    protected final int MESSAGE_PADDING_SIDE;
    protected final int MESSAGE_PADDING_SIDE_BIG;
    protected final int MESSAGE_PADDING_TOP;
    protected final float MESSAGE_CORNERS_RADIUS;

    protected View mRoot;
    protected ChatRecyclerAdapter.ChatMessagesListener mChatMessagesListener;

    protected ViewGroup mMessageContainer;
    protected TextView mTime;
    /**
     * True when the row was bound at position 0 in inflate; it forces the time to show and is what
     * isLast reports.
     */
    private boolean lastMessage;
    protected ViewGroup mMessageDateContainer;
    protected TextView mMessageDate;

    public ChatMessageViewHolder(View itemView, @NonNull ChatRecyclerAdapter.ChatMessagesListener chatMessagesListener) {
        super(itemView);
        Context context = itemView.getContext();
        mChatMessagesListener = chatMessagesListener;
        INCOMING_MESSAGE_COLOR = MambaUiUtils.getAttributeColor(context, R.attr.refChatIncomingMessageBackgroundColor);
        OUTCOMING_MESSAGE_COLOR = MambaUiUtils.getAttributeColor(context, R.attr.refChatOutcomingMessageBackgroundColor);
        MESSAGE_PADDING_SMALL = context.getResources().getDimensionPixelOffset(R.dimen.chat_message_padding_small);
        MESSAGE_PADDING_NORMAL = context.getResources().getDimensionPixelOffset(R.dimen.chat_message_padding_normal);

        MESSAGE_PADDING_SIDE = context.getResources().getDimensionPixelOffset(R.dimen.chat_message_padding_side);
        MESSAGE_PADDING_SIDE_BIG = context.getResources().getDimensionPixelOffset(R.dimen.chat_message_padding_side_big);
        MESSAGE_PADDING_TOP = context.getResources().getDimensionPixelOffset(R.dimen.chat_message_padding_top);
        MESSAGE_CORNERS_RADIUS = context.getResources().getDimensionPixelOffset(R.dimen.chat_message_corners_radius);

        mRoot = itemView;
        mMessageContainer = (ViewGroup) mRoot.findViewById(R.id.chat_message_container);
        mTime = (TextView) mRoot.findViewById(R.id.chat_message_time);
        mMessageDateContainer = (ViewGroup) mRoot.findViewById(R.id.chat_message_date_container);
        mMessageDate = (TextView) mRoot.findViewById(R.id.chat_message_date);


    }

    protected abstract BubbleDrawable createMessageBackground();

    /**
     * Clearing the container before adding the new frame view keeps a recycled row from stacking
     * content of earlier messages. lastMessage must be set before fillHolder, which reads it for
     * the time visibility.
     */
    public void inflate(List<IMessage> messages, @NonNull ChatDetails chatDetails, int position) {
        IMessage message = messages.get(position);
        ChatMessageFrameHolder frame = ChatMessageFrameHolderFactory.createFrameHolder(message, mChatMessagesListener);

        mMessageContainer.removeAllViews();
        mMessageContainer.addView(frame.inflate(mMessageContainer));
        frame.fill(mRoot.getContext(), message, chatDetails);

        lastMessage = position == 0;
        fillHolder(messages, position);
    }

    public void fillHolder(List<IMessage> messages, int position) {
        IMessage message = messages.get(position);
        // A fresh drawable is built on each bind because its side may be changed below for quick
        // messages.
        BubbleDrawable messageBackgroundDrawable = createMessageBackground();

        boolean quickMessage = ChatUtils.isQuickMessage(messages, position);
        if (quickMessage) {
            messageBackgroundDrawable.setSide(2);
            mMessageDateContainer.setVisibility(View.GONE);
        } else {
            final String messageDate = ChatUtils.getMessagesDateDelimiter(mRoot.getContext(), messages, position);
            // A null or empty delimiter hides the date bar; otherwise it is shown with the
            // delimiter text.
            if (!TextUtils.isEmpty(messageDate)) {
                mMessageDateContainer.setVisibility(View.VISIBLE);
                mMessageDate.setText(messageDate);
            } else {
                mMessageDateContainer.setVisibility(View.GONE);
            }
        }

        mMessageContainer.setBackgroundDrawable(shouldHaveBackground(message) ? messageBackgroundDrawable : null);
        mTime.setText(ChatUtils.getDateTimeText(message.getTimeCreated(), "kk:mm"));

        // INVISIBLE keeps the time's space in the layout; the time is shown for the position-0 row
        // or when the adapter's global flag is on.
        mTime.setVisibility(lastMessage || ChatRecyclerAdapter.showMessagesTime() ? View.VISIBLE : View.INVISIBLE);

        setMessagePadding(messages, position);

    }

    /**
     * Stickers never get a bubble. Attached photos get one only if options exist and hold no
     * photos: null options gives false, options with an empty photo list gives true. Every other
     * type gets a bubble.
     */
    protected boolean shouldHaveBackground(IMessage message) {
        boolean bgEnabled = true;
        if (message.getType() == IMessage.MessageType.ATTACHED_PHOTO) {
            bgEnabled = message.getOptions() != null &&
                    (message.getOptions().getPhotos() == null ||
                            message.getOptions().getPhotos().isEmpty());
        } else if (message.getType() == IMessage.MessageType.STICKER) {
            bgEnabled = false;
        }
        return bgEnabled;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mRoot.setOnClickListener(listener);
    }

    /**
     * Does nothing when no time view was found in the layout.
     */
    public void setShowTime(boolean showTime) {
        if (null != mTime) {
            mTime.setVisibility(showTime ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Bubble side padding is MESSAGE_PADDING_SIDE_BIG on both sides only when the bubble has a
     * background, else 0. Top spacing is small when this message is quick and bottom spacing is
     * small when the next one is, so grouped messages sit closer together.
     */
    protected void setMessagePadding(List<IMessage> messages, int position) {
        boolean bgEnabled = shouldHaveBackground(messages.get(position));
        int rightPadding = bgEnabled ? MESSAGE_PADDING_SIDE_BIG : 0;
        int leftPadding = bgEnabled ? MESSAGE_PADDING_SIDE_BIG : 0;

        boolean quickMessage = ChatUtils.isQuickMessage(messages, position);
        int topPadding = quickMessage ? MESSAGE_PADDING_SMALL : MESSAGE_PADDING_NORMAL;

        int bottomPadding = ChatUtils.isNextMessageQuick(messages, position)  ? MESSAGE_PADDING_SMALL : MESSAGE_PADDING_NORMAL;

        setPadding(leftPadding, topPadding, rightPadding, bottomPadding, quickMessage);
    }

    protected void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding, boolean quickMessage) {
        // The row's right padding grows by 24 raw pixels for quick messages and its left padding
        // is kept, while the container gets the given side padding and MESSAGE_PADDING_TOP above
        // and below.
        int paddingRight = quickMessage ? MESSAGE_PADDING_SIDE + 24 : MESSAGE_PADDING_SIDE;
        mRoot.setPadding(mRoot.getPaddingLeft(), topPadding, paddingRight, bottomPadding);
        mMessageContainer.setPadding(leftPadding, MESSAGE_PADDING_TOP, rightPadding, MESSAGE_PADDING_TOP);

    }

    public boolean isLast() {
        return lastMessage;
    }

}
