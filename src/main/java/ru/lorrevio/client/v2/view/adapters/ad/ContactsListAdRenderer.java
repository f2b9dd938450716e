/*
 * Builds and binds ad rows for the contacts list as SectioningItemViewHolder subclasses.
 * getPromoViewHolder picks a layout and holder class from the view type. bindPromo later
 * recomputes the view type from the ad and casts the holder to that same class, so a holder must
 * be bound only to ads of the type it was created for.
 */
package ru.lorrevio.client.v2.view.adapters.ad;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.domain.social.advertising.BannerAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.BannerContactViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.NativeAdContactViewHolder;
import ru.lorrevio.client.v2.view.adapters.contacts.holder.PromoContactsDetailViewHolder;
import ru.lorrevio.client.v2.view.adapters.sectioning.holder.SectioningItemViewHolder;

public class ContactsListAdRenderer extends AbstractListAdRenderer<SectioningItemViewHolder> {

    @Override
    public SectioningItemViewHolder getPromoViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType, @Nullable IPromoClickListener listener) {
        // Stays null for any view type other than the three ad constants, and that null is
        // returned to the caller.
        SectioningItemViewHolder promoViewHolder = null;
        switch (viewType) {
            case AD_VIEW_TYPE_NATIVE:
                // Native and promo rows share the contact detail promo layout and differ only in
                // holder class; these two branches inflate through an inflater taken from the
                // parent's context rather than the one passed in.
                View nativeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_v2_contact_detail_promo, parent, false);
                promoViewHolder = new NativeAdContactViewHolder(nativeView,listener);
                break;
            case AD_VIEW_TYPE_BANNER:
                // Banner rows use the universal banner layout and take no click listener.
                View bannerView = layoutInflater.inflate(R.layout.rv_item_universal_banner, parent,
                        false);
                promoViewHolder = new BannerContactViewHolder(bannerView);
                break;
            case AD_VIEW_TYPE_PROMO:
                View promoView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_v2_contact_detail_promo, parent, false);
                promoViewHolder = new PromoContactsDetailViewHolder(promoView,listener);
                break;
            default:
                break;
        }
        return promoViewHolder;
    }

    @Override
    public void bindPromo(SectioningItemViewHolder holder, IAd ad) {
        // No default branch is needed, since getViewType only returns the three ad constants.
        switch (getViewType(ad)) {
            // Each cast relies on the holder having been created for this ad's view type; a banner
            // holder given a native ad would throw ClassCastException.
            case AD_VIEW_TYPE_NATIVE:
                ((NativeAdContactViewHolder)holder).bind((NativeAd)ad);
                break;
            case AD_VIEW_TYPE_BANNER:
                ((BannerContactViewHolder)holder).bind((BannerAd)ad);
                break;
            case AD_VIEW_TYPE_PROMO:
                ((PromoContactsDetailViewHolder)holder).bind((IPromoAd)ad);
                break;
        }
    }
}
