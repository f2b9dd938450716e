/*
 * Type 2 policy that returns a new UpPromoBlock whatever the counter value.
 */
package ru.lorrevio.client.v2.domain.search.promo.policy;

import ru.lorrevio.client.v2.view.search.promoblock.PromoBlock;
import ru.lorrevio.client.v2.view.search.promoblock.UpPromoBlock;

public final class VipPromoPolicy extends PromoPolicy {

    public VipPromoPolicy() {
        super(2);
    }

    @Override
    protected PromoBlock generateBlock(int counter) {
        return new UpPromoBlock();
    }
}
