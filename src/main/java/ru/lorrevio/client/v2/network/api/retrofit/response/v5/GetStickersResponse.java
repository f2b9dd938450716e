/*
 * Returns the parsed stickers as ISticker and reports whether the user is VIP from the "isVip"
 * key, which is false when absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.ISticker;
import ru.lorrevio.client.model.api.v4.chat.Sticker;
import ru.lorrevio.client.v2.network.api.data.IStickers;

public class GetStickersResponse extends RetrofitResponseApi5 implements IStickers {

    @SerializedName("stickers")
    private List<Sticker> stickers;

    private List<ISticker> stickerList;

    @SerializedName("isVip")
    private boolean vip;

    @Override
    public List<ISticker> getStickers() {
        if (stickerList == null) {
            // Copied once and cached; a missing "stickers" key yields an empty list, and later
            // calls return the same list object.
            stickerList = stickers == null ? new ArrayList<>() : new ArrayList<>(stickers);
        }
        return stickerList;
    }

    @Override
    public boolean isVip() {
        return vip;
    }
}
