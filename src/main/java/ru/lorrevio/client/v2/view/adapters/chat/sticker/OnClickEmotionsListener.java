package ru.lorrevio.client.v2.view.adapters.chat.sticker;

/**
 * Choice made in the emotions picker: an emoji to put into the text or a sticker to send.
 */
public interface OnClickEmotionsListener {

    void addEmoji(String code);

    void addSticker(int stickerId, boolean isNySticker);
}
