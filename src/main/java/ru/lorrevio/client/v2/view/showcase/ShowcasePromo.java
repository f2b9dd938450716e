/*
 * Describes one showcase promo block as three resource ids: an image, a title and a description.
 * Instances come only from the static create factory, which maps each of the fourteen PROMO_TYPE
 * constants to its resources. The PromoType annotation limits callers to those constants when
 * tooling checks the source.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;

public class ShowcasePromo {

    /**
     * Values run from 0 to 13 without gaps. A new constant needs a matching case in create and an
     * entry in the IntDef list, or create returns null for it.
     */
    public static final int PROMO_TYPE_PHOTOLINE = 0;

    public static final int PROMO_TYPE_ANKETA_UP = 1;

    public static final int PROMO_TYPE_COMPLIMENT = 2;

    public static final int PROMO_TYPE_VOTE = 3;

    public static final int PROMO_TYPE_ADV_SEARCH = 4;

    public static final int PROMO_TYPE_FILTER = 5;

    public static final int PROMO_TYPE_INVISIBLE = 6;

    public static final int PROMO_TYPE_STICKERS = 7;

    public static final int PROMO_TYPE_UNLIM = 8;

    public static final int PROMO_TYPE_WHO_VOTED = 9;

    public static final int PROMO_TYPE_GUARANTEE_VIEW = 10;

    public static final int PROMO_TYPE_BACKWARD_IN_ENCOUNTERS = 11;

    public static final int PROMO_TYPE_PREMIUM_COMMENT = 12;

    public static final int PROMO_TYPE_FAVORITES = 13;

    private final int imageResId;

    /**
     * Holds -1 instead of a string resource for the guarantee-view, backward-in-encounters,
     * premium-comment and favorites promos, which have only a description.
     */
    private final int titleResId;

    private final int descriptionResId;

    /**
     * SOURCE retention means only lint and tooling check this, so at runtime create can still
     * receive any int.
     */
    @IntDef({PROMO_TYPE_PHOTOLINE, PROMO_TYPE_ANKETA_UP, PROMO_TYPE_COMPLIMENT, PROMO_TYPE_VOTE,
            PROMO_TYPE_ADV_SEARCH, PROMO_TYPE_FILTER, PROMO_TYPE_INVISIBLE, PROMO_TYPE_STICKERS,
            PROMO_TYPE_UNLIM, PROMO_TYPE_WHO_VOTED, PROMO_TYPE_GUARANTEE_VIEW, PROMO_TYPE_BACKWARD_IN_ENCOUNTERS,
            PROMO_TYPE_PREMIUM_COMMENT, PROMO_TYPE_FAVORITES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromoType {
    }

    /**
     * Private, so the only way to get an instance is through create.
     */
    private ShowcasePromo(int imageResId, int titleResId, int descriptionResId) {
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    /**
     * Every case in create supplies a real drawable, so unlike the title this value is never -1.
     */
    public int getImageResId() {
        return imageResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    /**
     * Creates showcase promo object
     * @param promoType promo type
     * @return showcase promo object
     */
    public static ShowcasePromo create(@PromoType int promoType) {
        // Any value outside 0 to 13 falls through to default and yields null instead of throwing.
        switch (promoType) {
            case PROMO_TYPE_PHOTOLINE:
                return new ShowcasePromo(R.drawable.promo_photoline, R.string.promo_block_photoline_title,
                        R.string.promo_block_photoline_description);
            case PROMO_TYPE_ANKETA_UP:
                return new ShowcasePromo(R.drawable.promo_anketa_up, R.string.promo_block_anketa_up_title,
                        R.string.promo_block_anketa_up_description);
            case PROMO_TYPE_COMPLIMENT:
                return new ShowcasePromo(R.drawable.promo_gifts, R.string.promo_block_compliment_title,
                        R.string.promo_block_compliment_description);
            case PROMO_TYPE_VOTE:
                // The vote promo reuses the photoline image but has its own title and description.
                return new ShowcasePromo(R.drawable.promo_photoline, R.string.promo_block_vote_title,
                        R.string.promo_block_vote_description);
            case PROMO_TYPE_ADV_SEARCH:
                return new ShowcasePromo(R.drawable.promo_adv_search, R.string.promo_block_adv_search_title,
                        R.string.promo_block_adv_search_description);
            case PROMO_TYPE_FILTER:
                return new ShowcasePromo(R.drawable.promo_filter, R.string.promo_block_filter_title,
                        R.string.promo_block_filter_description);
            case PROMO_TYPE_INVISIBLE:
                return new ShowcasePromo(R.drawable.promo_invisible, R.string.promo_block_invisible_title,
                        R.string.promo_block_invisible_description);
            case PROMO_TYPE_STICKERS:
                return new ShowcasePromo(R.drawable.promo_stickers, R.string.promo_block_stickers_title,
                        R.string.promo_block_stickers_description);
            case PROMO_TYPE_UNLIM:
                return new ShowcasePromo(R.drawable.promo_unlim, R.string.promo_block_unlim_title,
                        R.string.promo_block_unlim_description);
            case PROMO_TYPE_WHO_VOTED:
                return new ShowcasePromo(R.drawable.promo_who_voted, R.string.promo_block_who_voted_title,
                        R.string.promo_block_who_voted_description);
            case PROMO_TYPE_GUARANTEE_VIEW:
                // From this case on the title is -1. For example,
                // create(PROMO_TYPE_FAVORITES).getTitleResId() returns -1 while its description id
                // is a real string.
                return new ShowcasePromo(R.drawable.promo_guarantee_view, -1,
                        R.string.promo_block_guarantee_view_description);
            case PROMO_TYPE_BACKWARD_IN_ENCOUNTERS:
                return new ShowcasePromo(R.drawable.promo_backward, -1,
                        R.string.promo_block_backward_in_encounters_description);
            case PROMO_TYPE_PREMIUM_COMMENT:
                return new ShowcasePromo(R.drawable.promo_premium_comment, -1,
                        R.string.promo_block_premium_comment);
            case PROMO_TYPE_FAVORITES:
                return new ShowcasePromo(R.drawable.promo_favorites, -1,
                        R.string.promo_block_favorites_description);
            default:
                return null;
        }
    }
}
