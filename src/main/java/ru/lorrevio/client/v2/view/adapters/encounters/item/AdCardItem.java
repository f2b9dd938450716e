/*
 * Ad card for the encounters list: it holds the slot position given to the constructor and an ad
 * attached later, and reports the advert card type with no photo.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.item;

import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;

public class AdCardItem implements ICardItem {

    private int position;
    private NativeAd ad;

    public AdCardItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public NativeAd getAd() {
        // Null until setAd has been called.
        return ad;
    }

    public void setAd(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public int getPhotoId() {
        return -1;
    }

    @Override
    public int getType() {
        return CARD_TYPE_ADV;
    }

    @Override
    public String toString() {
        return "advertise";
    }
}
