/*
 * Base for list ad renderers: it maps an ad's type to one of three reserved view-type ints and
 * tells an adapter whether a view type belongs to an ad, while subclasses create and bind the
 * matching holders. Creation and binding both key off the same ints, so a holder must be bound
 * only with an ad whose getViewType equals the view type it was created for.
 */
package ru.lorrevio.client.v2.view.adapters.ad;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.lorrevio.client.v2.domain.social.advertising.IAd;

public abstract class AbstractListAdRenderer<T extends RecyclerView.ViewHolder> implements IAdViewTypeProvider {

    public static final int AD_VIEW_TYPE_NATIVE = 0x9c;//156
    public static final int AD_VIEW_TYPE_BANNER = 0x9d;//157
    public static final int AD_VIEW_TYPE_PROMO = 0x9e;//158

    /**
     * Получить viewHolder в соответствии с viewType'ом рендера
     *
     * @param layoutInflater
     * @param parent
     * @param viewType
     * @return
     */
    public abstract T getPromoViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType, @Nullable IPromoClickListener listener);

    /**
     * Забиндить viewHolder соответствующим типом рекламы
     *
     * @param holder
     * @param ad
     */
    public abstract void bindPromo(T holder, IAd ad);

    @Override
    public final boolean isAdViewType(int viewType) {
        // Accepts exactly the three ad constants; if an adapter used one of these values for its
        // own rows, this check would claim those rows as ads.
        return viewType == AD_VIEW_TYPE_BANNER || viewType == AD_VIEW_TYPE_NATIVE || viewType == AD_VIEW_TYPE_PROMO;
    }

    @Override
    public final int getViewType(IAd ad){
        // Native and banner ads get their own types; every other ad type falls through to the
        // promo type.
        switch (ad.getType()) {
            case NATIVE:
                return AD_VIEW_TYPE_NATIVE;
            case BANNER:
                return AD_VIEW_TYPE_BANNER;
            default:
                return AD_VIEW_TYPE_PROMO;
        }
    }
}
