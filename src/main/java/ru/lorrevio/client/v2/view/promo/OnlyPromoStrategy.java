/*
 * Cycles through the promo types that PromoGenerator allows for the user's VIP, photoline and
 * search-place state, placing one at slot 4 and then at a fixed gap. getNextPromo chooses the slot
 * and leaves the choice of item to getPromo, which draws from a shuffled queue filled by
 * refillPromos.
 */
package ru.lorrevio.client.v2.view.promo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

/**
 * Не внедряет рекламный блок, а лишь возвращает инфо о том, как действовать.
 *
 */
public class OnlyPromoStrategy implements PromoItemsProvider.PromoInjectionStrategy {

    private static final String TAG = OnlyPromoStrategy.class.getSimpleName();

    private PromoType[] availablePromos;
    private List<PromoType> remainingPromos = new ArrayList<>();

    public OnlyPromoStrategy(boolean isVip, boolean isPhotolineAccess, boolean invitationEnabled, int placeInSearch) {
        LogHelper.d(TAG, String.format("Create OnlyPromoStrategy(vip %s, photo: %s, invitation: %s, placeInSearch: %d)", String.valueOf(isVip), String.valueOf(isPhotolineAccess), String.valueOf(invitationEnabled), placeInSearch));

        availablePromos = PromoGenerator.buildPromoTypes(isVip, isPhotolineAccess, invitationEnabled, PromoGenerator.hasSearchPlacement(isVip, isPhotolineAccess, placeInSearch));
        refillPromos(null);
    }

    @Override
    public PromoItemsProvider.PromoInfo getNextPromo(int position, int itemsCount, PromoItemsProvider.PromoItemsFactory promoItemsFactory) {
        if (availablePromos.length == 0) return null;

        int pos;
        // A non-positive position gives slot 4; after that the gap is 11, or 21 with only one
        // type, so position 4 leads to 15 or 25.
        if (position <= 0) pos = 4;
        else pos = position + (availablePromos.length > 1 ? 11 : 21);


        // Returns null when the list has no room for the slot.
        if (itemsCount <= pos) return null;

        return new PromoItemsProvider.PromoInfo(pos, getPromo(promoItemsFactory));
    }

    private void refillPromos(PromoType skipPromo) {
        for (PromoType promoType:availablePromos) {
            // skip the promo that was shown last
            if (skipPromo != promoType) {
                remainingPromos.add(promoType);
            }
        }

        Collections.shuffle(remainingPromos);
    }

    /**
     * Возвращает следующий промо-элемент.
     * Когда список оставшихся промо исчерпан, он заполняется заново.
     *
     * @param promoItemsFactory фабрика рекламных элементов
     * @return рекламный элемент
     */
    public IAd getPromo(PromoItemsProvider.PromoItemsFactory promoItemsFactory) {
        if (availablePromos.length == 1) {
            return promoItemsFactory.createItem(availablePromos[0]);
        }

        // Removing the head drains the queue. The refill then skips the type just returned, so
        // with types A, B and C a round ending in C is followed by one starting with A or B.
        PromoType promoType = remainingPromos.remove(0);
        if (remainingPromos.isEmpty()) {
            refillPromos(promoType);
        }

        return promoItemsFactory.createItem(promoType);
    }
}
