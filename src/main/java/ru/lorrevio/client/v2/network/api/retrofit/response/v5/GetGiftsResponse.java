/*
 * Reads a profile and a Gifts block from the reply. getGifts returns a new Gifts object, built
 * once and then cached, that holds the parsed gifts with their URL set from the block's own best
 * icon format.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.Gift;
import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.network.api.data.IGifts;

public class GetGiftsResponse extends PlaceCodeResponse implements IGifts {

    @SerializedName("anketa")
    private Profile profile;

    @SerializedName("gifts")
    private Gifts gifts;

    private Gifts giftsWithUrls;

    @Override
    public IProfile getProfile() {
        return profile;
    }

    @Override
    public Gifts getGifts() {
        if (giftsWithUrls == null) {
            giftsWithUrls = new Gifts();
            // With no gifts block or no usable format, the cached Gifts object is returned as
            // constructed, without any of the parsed gifts.
            if (gifts != null && !TextUtils.isEmpty(MambaUtils.getBestIconUrlFormat(gifts.urlFormats))) {
                for (Gift gift : gifts.gifts) {
                    gift.setUrlString(MambaUtils.getBestIconUrlFormat(gifts.urlFormats));
                    giftsWithUrls.gifts.add(gift);
                }
            }
        }

        return giftsWithUrls;
    }
}
