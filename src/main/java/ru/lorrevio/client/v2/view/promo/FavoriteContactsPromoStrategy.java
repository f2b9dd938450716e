package ru.lorrevio.client.v2.view.promo;

import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

/**
 * itemsCount is ignored. The invitation goes at index 0 even for an empty list.
 */
public class FavoriteContactsPromoStrategy implements PromoItemsProvider.PromoInjectionStrategy {

    private boolean invitationEnabled;
    private boolean showInvitation = false;

    /**
     * Задает активность больших промо (блока инвайтов).
     * Для того, чтобы включить промо, нужно вызвать {@link #setShowInvitation setShowInvitation(true)}
     *
     * @param showInvitation true, если блок инвайтов можно показать.
     */
    public void setShowInvitation(boolean showInvitation) {
        this.showInvitation = showInvitation;
    }

    public FavoriteContactsPromoStrategy(boolean invitationEnabled) {
        this.invitationEnabled = invitationEnabled;
    }

    @Override
    public PromoItemsProvider.PromoInfo getNextPromo(int position, int itemsCount, PromoItemsProvider.PromoItemsFactory promoItemsFactory) {

        // A call with position 0 returns null, which keeps a second invitation off index 0.
        if (invitationEnabled && showInvitation && position != 0) {
            return new PromoItemsProvider.PromoInfo(0, promoItemsFactory.createItem(PromoType.PROMO_TYPE_INVITATION));
        }

        return null;
    }

}
