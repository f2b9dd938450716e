/*
 * Ad with promo content: title and description are non-null, the icon is a theme attribute id
 * rather than a drawable id, and it adds a PromoType and an action label.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;

import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

public interface IPromoAd extends IAd {

    //PROPERTIES
    @NonNull
    String getTitle();

    @NonNull
    String getDescription();

    @AttrRes
    int getIconResId();

    PromoType getPromoType();

    String getActionText();
}
