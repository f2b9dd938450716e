/*
 * Picks the frame holder class for a message from its type and hands the click listener to the
 * holders that take one. A null type, TEXT, or any type not listed falls back to the plain text
 * holder. Each call returns a new holder instance.
 */
package ru.lorrevio.client.v2.view.adapters.chat.holder.frame;

import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IMessageOptions;
import ru.lorrevio.client.v2.view.adapters.chat.ChatRecyclerAdapter;

public class ChatMessageFrameHolderFactory {

    public static ChatMessageFrameHolder createFrameHolder(IMessage message, ChatRecyclerAdapter.ChatMessagesListener listener) {
        IMessage.MessageType type = message.getType();
        // A switch on a null enum would throw NullPointerException, so a null type is handled
        // before the switch.
        if (type == null) {
            return new ChatMessageTextFrameHolder();
        }

        switch (type) {
            case TEXT:
                return new ChatMessageTextFrameHolder();
            case WINK:
                return new ChatMessageWinkFrameHolder();
            case ATTACHED_PHOTO:
                IMessageOptions options = message.getOptions();
                // A photo message without photos is shown as text, because the photo holder's fill
                // stops before drawing anything when the list is missing or empty.
                if (null == options || null == options.getPhotos() || options.getPhotos().isEmpty()) {
                    return new ChatMessageTextFrameHolder();
                } else {
                    return new ChatMessageAttachedPhotoFrameHolder(listener);
                }
            case GIFT:
                return new ChatMessageGiftFrameHolder(listener);
            case STICKER:
                return new ChatMessageStickerFrameHolder();
            case LOCATION:
                return new ChatMessageLocationFrameHolder(listener);
            case INCOGNITO_RESPONSE:
                return new ChatMessageIncognitoResponseFrameHolder(listener);
            case INCOGNITO_REQUEST:
                return new ChatMessageIncognitoRequestFrameHolder(listener);
            case MUTUAL_ELECTION_LIKE:
                return new ChatMessageElectionMutualFrameHolder(listener);
            case PHOTO_COMMENT:
                return new ChatMessagePhotoCommentFrameHolder(listener);
            case VERIFICATION_PHOTO:
                return new ChatMessageVerificationPhotoFrameHolder();
            case PROFILE_LINK:
                return new ChatProfileLinkFrameHolder(listener);
            default:
                return new ChatMessageTextFrameHolder();
        }
    }

}
