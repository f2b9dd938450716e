/*
 * Reuses the AdsPromoStrategy placement flow for contact lists and picks behaviour by a folder
 * trait set from outside. Trait 0 runs the inherited getNextPromo, which calls this class's
 * overridden getPromoPosition and createPromoItem. Trait 1 only offers an invitation at slot 0,
 * and every other trait, including the initial -1, yields no promo. No promo appears until
 * setCurrentFolderTrait is called with 0 or 1.
 */
package ru.lorrevio.client.v2.view.promo;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

public class ContactsAdsPromoStrategy extends AdsPromoStrategy implements ContactsPromoStrategy {

    /**
     * Задает активность больших промо (блока инвайтов).
     * Для того, чтобы активировать промо, нужно вызвать {@link #setShowInvitation setShowInvitation(true)}
     *
     * @param showInvitation true, если блок инвайтов можно показать.
     */
    @Override
    public void setShowInvitation(boolean showInvitation) {
        this.showInvitation = showInvitation;
    }

    /**
     * Текущий тип папки, в которой находятся данные.
     *
     * @param currentFolderTrait тип папки
     */
    @Override
    public void setCurrentFolderTrait(int currentFolderTrait) {
        this.currentFolderTrait = currentFolderTrait;
    }

    private boolean showInvitation = false;
    private int currentFolderTrait = -1;

    public ContactsAdsPromoStrategy(boolean invitationEnabled) {
        super(invitationEnabled);
    }

    @Override
    public PromoItemsProvider.PromoInfo getNextPromo(int position, int itemsCount, PromoItemsProvider.PromoItemsFactory promoItemsFactory) {
        switch (currentFolderTrait) {
            case 0:
                return super.getNextPromo(position, itemsCount, promoItemsFactory);
            case 1:
                // When any condition fails, control falls through to the default case and returns
                // null; position 0 also yields null.
                if (invitationEnabled && showInvitation && position != 0) {
                    return new PromoItemsProvider.PromoInfo(0, promoItemsFactory.createItem(PromoType.PROMO_TYPE_INVITATION));
                }
            default:
                return null;
        }
    }

    @Override
    IAd createPromoItem(int promoPosition, PromoItemsProvider.PromoItemsFactory promoItemsFactory) {
        // Slot 0, reached only from a negative position, holds the get-up promo; slot 4 holds the
        // invitation only when both flags are on; every other slot holds a social ad.
        if (promoPosition == 0) {
            return promoItemsFactory.createItem(PromoType.PROMO_TYPE_GET_UP);
        } else if (promoPosition == 4 && showInvitation && invitationEnabled) {
            return promoItemsFactory.createItem(PromoType.PROMO_TYPE_INVITATION);
        } else {
            return promoItemsFactory.createSocialAd();
        }
    }

    @Override
    int getPromoPosition(int position) {
        // -1 maps to 0, 0 to 4, 4 to 10 and 10 to 21.
        if (position < 0) return 0;
        if (position < 4) return 4;
        if (position < 10) return 10;
        return position + 11;
    }

}
