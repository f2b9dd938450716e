/*
 * Base for promo policies. nextBlock() advances a per-instance counter and passes it to
 * generateBlock, so the first call sees 1. The type code stored here matches createByType: 0
 * builds the male policy, 1 the female and 2 the VIP.
 */
package ru.lorrevio.client.v2.domain.search.promo.policy;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.v2.view.search.promoblock.PromoBlock;

public abstract class PromoPolicy {

    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    @interface PolicyType {}

    private final int type;
    private int blockCounter;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    PromoPolicy(@PolicyType int type) {
        this.type = type;
    }

    public final PromoBlock nextBlock() {
        // The increment comes before use, so generateBlock never sees 0, and each new instance
        // starts again from 1.
        blockCounter++;
        return generateBlock(blockCounter);
    }

    protected abstract PromoBlock generateBlock(int counter);

    public int getType() {
        return type;
    }

    @Nullable
    public static PromoPolicy createByType(@PolicyType int type) {
        switch (type) {
            case 0:
                return new MalePromoPolicy();
            case 1:
                return new FemalePromoPolicy();
            case 2:
                return new VipPromoPolicy();
        }
        // Any other code returns null, since the IntDef check does not exist at runtime.
        return null;
    }
}
