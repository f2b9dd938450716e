/*
 * Defines the common shape of a promo card in the search results. Each card has a type tag fixed
 * at construction, title, text and image resource ids that subclasses supply, a shared inflated
 * layout, and a click action that each subclass runs against the hosting fragment. Callers read
 * the resource ids to fill the view that getView returns.
 */
package ru.lorrevio.client.v2.view.search.promoblock;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;

public abstract class PromoBlock {

    /**
     * The IntDef limits values marked with PromoType to the two constants below when lint checks
     * run; source retention keeps the annotation out of the class file.
     */
    @IntDef({PROMO_TYPE_GET_UP, PROMO_TYPE_VIP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PromoType {}
    public static final int PROMO_TYPE_GET_UP = 0;
    public static final int PROMO_TYPE_VIP = 1;

    protected final int mType;

    protected PromoBlock(@PromoType int type) {
        mType = type;
    }

    @StringRes
    public abstract int getTitleResource();

    @StringRes
    public abstract int getTextResource();

    @DrawableRes
    public abstract int getImageResource();

    /**
     * Inflates with attachToRoot false, so the caller adds the view to the parent itself, and
     * every call builds a new view.
     */
    public View getView(Context context,ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_serp_promo, parent, false);
    }

    public abstract void processClick(Fragment currentFragment);

    public int getType() {
        return mType;
    }
}
