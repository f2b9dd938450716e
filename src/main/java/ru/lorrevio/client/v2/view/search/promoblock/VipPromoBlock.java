/*
 * Builds VIP promo cards whose content is picked at random. generate() chooses one of several
 * preset bundles of title, text, image and showcase style, and the private constructor stores it.
 * The getters hand these values to the view code, and a click opens the VIP showcase with the
 * stored style, so a card's look and the showcase it opens always stay paired.
 */
package ru.lorrevio.client.v2.view.search.promoblock;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import java.util.Random;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;

/**
 * Promo block to draw VIP style and intent to open showcase for VIP users
 */
public final class VipPromoBlock extends PromoBlock {
    /**
     * All four fields are set only by the constructor and never change afterwards, so each
     * instance keeps the bundle it was built with.
     */
    @StringRes
    private int titleRes;
    @StringRes
    private int textRes;
    @DrawableRes
    private int imageRes;

    private int showcaseStyle;

    /**
     * Private, so the only way to get an instance is generate(), which keeps resources and style
     * drawn from the preset bundles.
     */
    private VipPromoBlock(@StringRes int titleRes, @StringRes int textRes, @DrawableRes int imageRes,
            int showcaseStyle) {
        super(PROMO_TYPE_VIP);
        this.titleRes = titleRes;
        this.textRes = textRes;
        this.imageRes = imageRes;
        this.showcaseStyle = showcaseStyle;
    }

    public static VipPromoBlock generate() {
        // Each call makes a new Random and draws 0 to 4 with equal odds, and repeated calls can
        // return the same bundle. For example, a draw of 2 gives the promo_block_unlim strings and
        // image together with showcase style 8.
        switch (new Random().nextInt(5)) {
            case 0:
                return new VipPromoBlock(R.string.promo_block_invisible_title,
                        R.string.promo_block_invisible_description,
                        R.drawable.promo_invisible,
                        6);
            case 1:
                return new VipPromoBlock(R.string.promo_block_stickers_title,
                        R.string.promo_block_stickers_description,
                        R.drawable.promo_stickers,
                        7);
            case 2:
                return new VipPromoBlock(R.string.promo_block_unlim_title,
                        R.string.promo_block_unlim_description,
                        R.drawable.promo_unlim,
                        8);
            case 3:
                return new VipPromoBlock(R.string.promo_block_who_voted_title,
                        R.string.promo_block_who_voted_description,
                        R.drawable.promo_who_voted,
                        9);
            case 4:
                return new VipPromoBlock(R.string.promo_block_adv_search_title,
                        R.string.promo_block_adv_search_description,
                        R.drawable.promo_adv_search,
                        4);
            default:
                return new VipPromoBlock(R.string.promo_block_filter_title,
                        R.string.promo_block_filter_description,
                        R.drawable.promo_filter,
                        5);
        }
    }

    @Override
    @StringRes
    public int getTitleResource() {
        return titleRes;
    }

    @Override
    @StringRes
    public int getTextResource() {
        return textRes;
    }

    @Override
    @DrawableRes
    public int getImageResource() {
        return imageRes;
    }

    @Override
    public void processClick(Fragment currentFragment) {
        // Passes the style that generate() paired with this card's resources, so the showcase that
        // opens matches the card the user tapped.
        MambaNavigationUtils.openVipShowcase(currentFragment, showcaseStyle, true);
    }
}
