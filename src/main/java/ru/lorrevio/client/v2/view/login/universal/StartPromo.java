/*
 * Describes the onboarding promo pages. Each of three integer types maps to a drawable, a
 * description string and a colour resource. create builds one page from a type, and getAll builds
 * all three in display order. Instances are immutable and can only be made through create.
 */
package ru.lorrevio.client.v2.view.login.universal;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;

public class StartPromo {
    public static final int TYPE_FIND_PEOPLE = 1;
    /**
     * The types are consecutive: 1, 2 and 3.
     */
    public static final int TYPE_SYMPATHY = TYPE_FIND_PEOPLE + 1;
    public static final int TYPE_COMMUNICATE = TYPE_SYMPATHY + 1;

    @DrawableRes
    private final int imageRes;
    @StringRes
    private final int descriptionRes;
    @ColorRes
    private final int colorRes;

    private StartPromo(@DrawableRes int imageRes, @StringRes int descriptionRes, @ColorRes int colorRes) {
        this.imageRes = imageRes;
        this.descriptionRes = descriptionRes;
        this.colorRes = colorRes;
    }

    /**
     * Example: create(TYPE_SYMPATHY), which is 2, gives the search_vote illustration, the sympathy
     * description and the sympathy colour. Any value outside 1 to 3 returns null.
     */
    public static StartPromo create(@PromoType int type) {
        switch (type) {
            case TYPE_FIND_PEOPLE:
                return new StartPromo(R.drawable.illustr_find_people, R.string.onboarding_description_find_people, R.color.start_promo_find_people);
            case TYPE_SYMPATHY:
                return new StartPromo(R.drawable.illustr_search_vote, R.string.onboarding_description_sympathy, R.color.start_promo_sympathy);
            case TYPE_COMMUNICATE:
                return new StartPromo(R.drawable.illustr_communicate, R.string.onboarding_description_communicate, R.color.start_promo_communicate);
            default:
                return null;
        }
    }

    /**
     * Builds a new list on every call, ordered find people (1), communicate (3), sympathy (2)
     * rather than by type number.
     */
    public static List<StartPromo> getAll() {
        List<StartPromo> promoList = new ArrayList<>(3);
        promoList.add(create(TYPE_FIND_PEOPLE));
        promoList.add(create(TYPE_COMMUNICATE));
        promoList.add(create(TYPE_SYMPATHY));
        return promoList;
    }

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }

    @StringRes
    public int getDescriptionRes() {
        return descriptionRes;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    /**
     * Source retention means lint can check the arguments passed to create, and the annotation is
     * not present at runtime.
     */
    @IntDef({TYPE_FIND_PEOPLE, TYPE_SYMPATHY, TYPE_COMMUNICATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromoType {
    }
}
