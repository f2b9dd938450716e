package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.api.ISticker;

/**
 * Stickers the user can send in chats.
 */
public interface IStickers extends IApiData {

    List<ISticker> getStickers();

    boolean isVip();
}
