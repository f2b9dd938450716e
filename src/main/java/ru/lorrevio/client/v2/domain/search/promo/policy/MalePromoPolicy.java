/*
 * Type 0 policy: counters divisible by 3 get a new UpPromoBlock, all others
 * VipPromoBlock.generate(). Starting from counter 1, the cycle is Vip, Vip, Up.
 */
package ru.lorrevio.client.v2.domain.search.promo.policy;

import ru.lorrevio.client.v2.view.search.promoblock.PromoBlock;
import ru.lorrevio.client.v2.view.search.promoblock.UpPromoBlock;
import ru.lorrevio.client.v2.view.search.promoblock.VipPromoBlock;

public final class MalePromoPolicy extends PromoPolicy {

    public MalePromoPolicy() {
        super(0);
    }

    @Override
    protected PromoBlock generateBlock(int counter) {
        if (counter % 3 == 0) {
            return new UpPromoBlock();
        } else {
            return VipPromoBlock.generate();
        }
    }
}
