/*
 * Promo card for the get-up offer that always shows the same title, text and image. A click opens
 * the get-up showcase from the given fragment.
 */
package ru.lorrevio.client.v2.view.search.promoblock;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;

/**
 *  Promo block that opens the get-up showcase
 */
public final class UpPromoBlock extends PromoBlock {

    public UpPromoBlock() {
        super(PROMO_TYPE_GET_UP);
    }

    @Override
    public void processClick(Fragment currentFragment) {
        // The style and the flag are constants, so every instance opens the showcase in the same
        // way.
        MambaNavigationUtils.openGetUpShowcase(currentFragment, R.style.Mamba_GetUp_Blue, true);
    }

    @Override
    @DrawableRes
    public int getImageResource() {
        return R.drawable.promo_anketa_up;
    }

    @Override
    @StringRes
    public int getTextResource() {
        return R.string.promo_block_anketa_up_description;
    }

    @Override
    @StringRes
    public int getTitleResource() {
        return R.string.promo_block_anketa_up_title;
    }
}
