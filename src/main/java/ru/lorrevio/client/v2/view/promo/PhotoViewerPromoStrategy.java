/*
 * Interleaves social ads and gift or chat promos with gallery photos. getNextPromo picks slot 5
 * first and then the slot 11 after the given position. A slot inside the list gets a social ad
 * when those are enabled; when the slot falls past the end, an item is appended at the end
 * instead, and that item is always a gift or chat promo drawn from a shuffled queue.
 */
package ru.lorrevio.client.v2.view.promo;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

/**
 * Стратегия для просмотра фото из галереи. Следит за местоположением рекламы и вспомогательных плашек.
 */
public class PhotoViewerPromoStrategy implements PromoItemsProvider.PromoInjectionStrategy {

    private static final String TAG = PhotoViewerPromoStrategy.class.getSimpleName();

    private final boolean socialAdEnabled;

    private PromoType[] availablePromos;
    private List<PromoType> remainingPromos = new ArrayList<>();

    public PhotoViewerPromoStrategy(boolean socialAdEnabled, boolean chatEnabled) {
        this.socialAdEnabled = socialAdEnabled;
        // The list always holds the gift type, plus chat when enabled, so it has one or two
        // entries.
        availablePromos = buildAvailablePromos(chatEnabled);
        refillPromos(null);
    }

    private PromoType[] buildAvailablePromos(boolean chatEnabled) {

        List<PromoType> types = new ArrayList<>();
        types.add(PromoType.PROMO_TYPE_GIFT);
        if (chatEnabled) {
            types.add(PromoType.PROMO_TYPE_CHAT);
        }

        PromoType[] result = new PromoType[types.size()];
        for (int i = 0; i < types.size(); i++) {
            result[i] = types.get(i);
        }

        LogHelper.v(TAG, "Available promos: " + Arrays.toString(result));
        return result;

    }

    private void refillPromos(@Nullable PromoType skipPromo) {
        for (PromoType promoType:availablePromos) {
            // skip the promo that was shown last
            if (skipPromo != promoType) {
                remainingPromos.add(promoType);
            }
        }

        Collections.shuffle(remainingPromos);
    }

    @Override
    public PromoItemsProvider.PromoInfo getNextPromo(int position, int itemsCount, PromoItemsProvider.PromoItemsFactory itemsFactory) {

        // Returns no promo when the given position is already the last index, e.g. 7 out of 8
        // items.
        if (position == itemsCount - 1) return null;

        int relPos;
        if (position <= 0) relPos = 5;
        else relPos = position + 11;

        // With 8 items, position 0 gives slot 5 inside the list; with 4 items the promo goes to
        // slot 4, the end, and is built with cycle false.
        if (itemsCount > relPos) {
            return new PromoItemsProvider.PromoInfo(relPos, createPromoItem(true, itemsFactory));
        } else {
            return new PromoItemsProvider.PromoInfo(itemsCount, createPromoItem(false, itemsFactory));
        }

    }

    private IAd createPromoItem(boolean cycle, PromoItemsProvider.PromoItemsFactory itemsFactory) {
        // A cycle value of false forces a gift or chat promo even when social ads are on; with
        // both types present the queue alternates them.
        if (socialAdEnabled && cycle) {
            return itemsFactory.createSocialAd();
        } else {
            if (availablePromos.length == 1) {
                return itemsFactory.createItem(availablePromos[0]);
            }

            PromoType promoType = remainingPromos.remove(0);
            if (remainingPromos.isEmpty()) {
                refillPromos(promoType);
            }

            return itemsFactory.createItem(promoType);
        }
    }

}
