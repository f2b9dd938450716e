/*
 * Binds an incoming chat message row: on top of the base holder's binding it draws the bubble on
 * the incoming side, shows the profile's photo as a round avatar and passes avatar taps to the
 * listener. The base fillHolder ends in setMessagePadding, which here calls super first, so the
 * overridden setPadding below runs, and then adjusts the avatar.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.util.ChatUtils;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;
import ru.lorrevio.client.v2.view.support.view.BubbleDrawable;
import ru.lorrevio.client.v2.view.support.view.PhotoItem;

public class ChatMessageIncomingViewHolder extends ChatMessageViewHolder {

    public PhotoItem avatar;
    private IProfile profile;

    public ChatMessageIncomingViewHolder(View itemView, @NonNull IProfile profile, @NonNull ChatRecyclerAdapter.ChatMessagesListener chatMessagesListener) {
        super(itemView, chatMessagesListener);
        this.profile = profile;
        avatar = (PhotoItem) mRoot.findViewById(R.id.chat_avatar);
    }

    @Override
    protected BubbleDrawable createMessageBackground() {
        BubbleDrawable messageBackground = new BubbleDrawable(INCOMING_MESSAGE_COLOR, MESSAGE_CORNERS_RADIUS);
        // For quick messages the base fillHolder later replaces this side with 2.
        messageBackground.setSide(0);
        return messageBackground;
    }

    @Override
    public void fillHolder(List<IMessage> messages, int position) {
        super.fillHolder(messages, position);
        avatar.setPhotoIntoCircle(profile.getSquarePhotoUrl());
        // A new listener is set on each bind and replaces the one left from the row's previous
        // message.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mChatMessagesListener)
                    mChatMessagesListener.onUserAvatarClick();
            }
        });
    }

    @Override
    protected void setMessagePadding(List<IMessage> messages, int position) {
        super.setMessagePadding(messages, position);

        boolean quickMessage = ChatUtils.isQuickMessage(messages, position);
        int avatarPadding = quickMessage ? 24 : 0;
        // INVISIBLE, not GONE, keeps the avatar's slot in the layout for quick messages; their 24
        // px right padding matches the 24 taken off the bubble's left padding in setPadding.
        avatar.setVisibility(quickMessage ? View.INVISIBLE : View.VISIBLE);
        avatar.setPadding(avatar.getPaddingLeft(), avatar.getPaddingTop(), avatarPadding, avatar.getPaddingBottom());
    }

    @Override
    protected void setPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding, boolean quickMessage) {
        // Both sides are positive only when the bubble has a background. With
        // MESSAGE_PADDING_SIDE_BIG at 40, background and quick gives left 16, background alone
        // keeps 40, neither gives 24, and quick without background keeps 0; the right padding
        // passed on is always 16, whatever rightPadding was.
        final boolean hasSidePadding = leftPadding > 0 && rightPadding > 0;
        final int sidePadding = MESSAGE_PADDING_SIDE_BIG - 24;
        if (hasSidePadding) {
            if (quickMessage) {
                leftPadding = sidePadding;
            }
        } else if (!quickMessage) {
            leftPadding = 24;
        }
        super.setPadding(leftPadding, topPadding, sidePadding, bottomPadding, quickMessage);
    }

}
