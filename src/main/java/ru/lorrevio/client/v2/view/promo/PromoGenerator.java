/*
 * Decides which promo types a user may be shown, for the list strategies to cycle through.
 */
package ru.lorrevio.client.v2.view.promo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;

class PromoGenerator {

    private static final String TAG = PromoGenerator.class.getSimpleName();

    static PromoType[] buildPromoTypes(boolean isVip, boolean isPhotoline, boolean invitationEnabled, boolean inSearchPlacement) {
        // The order is invitation, then exactly one of photoline or add-photo, then get-up and
        // feature-photo, then buy-VIP. The result always holds at least one type; a VIP without
        // invitations, photoline or search placement gets only add-photo.
        List<PromoType> types = new ArrayList<>();
        if (invitationEnabled) {
            types.add(PromoType.PROMO_TYPE_INVITATION);
        }
        if (isPhotoline) {
            types.add(PromoType.PROMO_TYPE_RIDE_ON_PHOTOLINE);
        } else {
            types.add(PromoType.PROMO_TYPE_ADD_PHOTO);
        }
        if (inSearchPlacement) {
            types.add(PromoType.PROMO_TYPE_GET_UP);
            types.add(PromoType.PROMO_TYPE_FEATURE_PHOTO);
        }
        if (!isVip) {
            types.add(PromoType.PROMO_TYPE_BUY_VIP_STATUS);
        }

        PromoType[] result = new PromoType[types.size()];
        for (int i = 0; i < types.size(); i++) {
            result[i] = types.get(i);
        }

        LogHelper.v(TAG, "Available promos: " + Arrays.toString(result));
        return result;
    }

    static boolean hasSearchPlacement(boolean isVip, boolean isPhotoline, int placeInSearch) {
        // Requires VIP or photoline access and a search place of at least 200: a VIP at 250
        // qualifies, while a user with neither never does.
        return (isVip || isPhotoline) && placeInSearch >= 200;
    }

}
