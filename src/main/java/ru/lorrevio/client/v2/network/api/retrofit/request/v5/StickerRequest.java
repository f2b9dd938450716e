package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * A sticker sent in a chat.
 */
public class StickerRequest extends RetrofitRequestApi5 {

    public int stickerId;
}
