/*
 * Chat contact extended with a folder id and stop-chat or block state, including a reason.
 */
package ru.lorrevio.client.model.api;

public interface IRecipient extends IContact {
    boolean isStopChat();
    boolean isStoppedChat();
    String getChatBlockedReason();
    ChatBlockType getChatBlockedKey();
    int getFolderId();
    boolean isChatBlocked();
}
