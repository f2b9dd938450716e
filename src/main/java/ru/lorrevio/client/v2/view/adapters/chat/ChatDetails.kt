/*
 * Holds the per-chat flag saying whether a chat is a support chat.
 */
package ru.lorrevio.client.v2.view.adapters.chat

data class ChatDetails (
        val isSupport: Boolean
)
