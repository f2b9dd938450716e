/*
 * Wraps one native ad as a search result entry; toBundle returns null, so the ad is read through
 * getAd instead.
 */
package ru.lorrevio.client.v2.view.search.serp.item;

import android.os.Bundle;

import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;

public class AdvSearchItem extends SearchItem {
    private NativeAd ad;

    public AdvSearchItem(NativeAd ad) {
        this.ad = ad;
    }

    public NativeAd getAd() {
        return ad;
    }

    @Override
    public Bundle toBundle() {
        return null;
    }
}
