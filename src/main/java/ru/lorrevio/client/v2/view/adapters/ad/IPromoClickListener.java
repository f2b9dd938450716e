package ru.lorrevio.client.v2.view.adapters.ad;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;

/**
 * Told when the user taps an ad or promo row of a list.
 */
public interface IPromoClickListener {
    void onPromoClick(IAd ad);
}
