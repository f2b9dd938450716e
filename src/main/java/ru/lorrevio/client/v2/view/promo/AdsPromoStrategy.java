/*
 * Picks where the next ad or invitation block goes in a list and builds it. getNextPromo maps the
 * given position to a slot with getPromoPosition, returns null when the list is too short for that
 * slot, and fills the slot through createPromoItem; subclasses override both helpers.
 */
package ru.lorrevio.client.v2.view.promo;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

/**
 * Стратегия, которая сообщает позицию, в которой должен быть вставлен рекламный блок
 * (или блок инвайтов), и создает его.
 */
public class AdsPromoStrategy implements PromoItemsProvider.PromoInjectionStrategy {

    final boolean invitationEnabled;

    public AdsPromoStrategy(boolean invitationEnabled) {
        this.invitationEnabled = invitationEnabled;
    }

    @Override
    public PromoItemsProvider.PromoInfo getNextPromo(int position, int itemsCount, PromoItemsProvider.PromoItemsFactory promoItemsFactory) {
        int promoPosition = getPromoPosition(position);
        if (itemsCount <= promoPosition) return null;

        return new PromoItemsProvider.PromoInfo(promoPosition, createPromoItem(promoPosition, promoItemsFactory));
    }

    IAd createPromoItem(int promoPosition, PromoItemsProvider.PromoItemsFactory promoItemsFactory) {
        if (promoPosition == 10) return promoItemsFactory.createItem(PromoType.PROMO_TYPE_INVITATION);
        return promoItemsFactory.createSocialAd();
    }

    /**
     * With invitations on, -1 maps to 4, 4 to 10 and 10 to 21; with them off, 4 maps straight to
     * 15.
     */
    int getPromoPosition(int position) {
        if (position <= 0) {
            return 4;
        } else if (invitationEnabled && position < 10) {
            return 10;
        } else {
            return position + 11;
        }
    }

}
