/*
 * Type 1 policy: counters 3, 6, 9 and so on get VipPromoBlock.generate(), all others a new
 * UpPromoBlock. Since counting starts at 1, the cycle is Up, Up, Vip.
 */
package ru.lorrevio.client.v2.domain.search.promo.policy;

import ru.lorrevio.client.v2.view.search.promoblock.PromoBlock;
import ru.lorrevio.client.v2.view.search.promoblock.UpPromoBlock;
import ru.lorrevio.client.v2.view.search.promoblock.VipPromoBlock;

public final class FemalePromoPolicy extends PromoPolicy {

    public FemalePromoPolicy() {
        super(1);
    }

    @Override
    protected PromoBlock generateBlock(int counter) {
        if (counter % 3 == 0) {
            return VipPromoBlock.generate();
        } else {
            return new UpPromoBlock();
        }
    }
}
