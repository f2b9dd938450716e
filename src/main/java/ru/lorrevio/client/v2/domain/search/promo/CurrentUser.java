/*
 * Holds the user's gender and VIP flag and maps them to a new promo policy on each call.
 */
package ru.lorrevio.client.v2.domain.search.promo;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.v2.domain.search.promo.policy.FemalePromoPolicy;
import ru.lorrevio.client.v2.domain.search.promo.policy.MalePromoPolicy;
import ru.lorrevio.client.v2.domain.search.promo.policy.PromoPolicy;
import ru.lorrevio.client.v2.domain.search.promo.policy.VipPromoPolicy;

public final class CurrentUser {

    private Gender gender;
    private boolean vip;

    public CurrentUser(Gender gender, boolean vip) {
        this.gender = gender;
        this.vip = vip;
    }

    public PromoPolicy findSuitablePromoPolicy() {
        // VIP is checked first, so a VIP user of any gender gets VipPromoPolicy.
        if (vip) {
            return new VipPromoPolicy();
        } else if (Gender.FEMALE.equals(gender)) {
            return new FemalePromoPolicy();
        }
        // A null or non-female gender falls through to this branch; calling equals on the constant
        // avoids a null dereference.
        return new MalePromoPolicy();
    }
}
