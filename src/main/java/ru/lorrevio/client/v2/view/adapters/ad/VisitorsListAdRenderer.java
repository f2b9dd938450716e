/*
 * Builds and binds ad rows for the visitors list. Each ad view type has its own nested holder
 * extending BaseVisitorViewHolder. Their inherited bind(position, VisitorWrapper) does nothing, so
 * content reaches them only through bindPromo, which recomputes the view type from the ad and
 * calls the matching bind method. Native and promo rows share one layout and set of view ids and
 * differ in where the icon comes from, while banner rows hand their container to the ad to fill.
 */
package ru.lorrevio.client.v2.view.adapters.ad;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.BannerAd;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.view.adapters.BaseGenericViewHolder;
import ru.lorrevio.client.v2.view.support.view.universal.UniversalIconItem;
import ru.lorrevio.client.v2.view.visitors.adapters.holders.BaseVisitorViewHolder;
import ru.lorrevio.client.v2.view.visitors.adapters.wrappers.VisitorWrapper;

public class VisitorsListAdRenderer extends AbstractListAdRenderer<BaseGenericViewHolder> {
    /**
     * Static because the nested banner holder uses it for its log line.
     */
    private static final String logTag = VisitorsListAdRenderer.class.getSimpleName();

    @Override
    public BaseGenericViewHolder getPromoViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType, @Nullable IPromoClickListener listener) {
        // No default branch: an unknown view type leaves this null, and null is returned.
        BaseGenericViewHolder viewHolder = null;
        switch (viewType) {
            case AD_VIEW_TYPE_NATIVE:
                View nativeView = layoutInflater.inflate(R.layout.rv_item_universal_promo, parent, false);
                viewHolder = new NativeAdViewHolder(nativeView, listener);
                break;
            case AD_VIEW_TYPE_BANNER:
                View bannerView = layoutInflater.inflate(R.layout.rv_item_universal_banner, parent,
                        false);
                viewHolder = new BannerPromoViewHolder(bannerView);
                break;
            case AD_VIEW_TYPE_PROMO:
                View promoView = layoutInflater.inflate(R.layout.rv_item_universal_promo, parent, false);
                viewHolder = new PromoViewHolder(promoView, listener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void bindPromo(BaseGenericViewHolder holder, IAd ad) {
        switch (getViewType(ad)) {
            // The casts assume the holder came from getPromoViewHolder with this same ad's view
            // type; any other pairing throws ClassCastException.
            case AD_VIEW_TYPE_NATIVE:
                ((NativeAdViewHolder) holder).bindNativeAd((NativeAd) ad);
                break;
            case AD_VIEW_TYPE_BANNER:
                ((BannerPromoViewHolder) holder).bindBannerAd((BannerAd) ad);
                break;
            case AD_VIEW_TYPE_PROMO:
                ((PromoViewHolder) holder).bindPromoAd((IPromoAd) ad);
                break;
        }
    }

    /**
     * Holder for native ads; the listener may be null, in which case taps on the row are ignored.
     */
    static class NativeAdViewHolder extends BaseVisitorViewHolder {

        private UniversalIconItem icon;
        private TextView title;
        private TextView description;
        private final IPromoClickListener listener;

        NativeAdViewHolder(View itemView, IPromoClickListener listener) {
            super(itemView);
            this.listener = listener;
            icon = (UniversalIconItem) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            description = (TextView) itemView.findViewById(R.id.tv_description);
        }

        public void bindNativeAd(final NativeAd ad) {
            // A null or empty icon URL hides the icon with INVISIBLE rather than GONE, so the
            // image slot keeps its space and the text does not shift between rows.
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                icon.setPhoto(ad.getIconUrl());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
            title.setText(ad.getTitle());
            description.setText(ad.getDescription());
            // The listener is replaced on every bind, so a recycled row always reports the ad it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPromoClick(ad);
                    }
                }
            });
        }

        /**
         * Left empty because ad content is bound through bindNativeAd instead.
         */
        @Override
        public void bind(int position, @Nullable VisitorWrapper item) {

        }
    }

    /**
     * Holder for banner ads; the banner itself supplies the content placed into the container.
     */
    static class BannerPromoViewHolder extends BaseVisitorViewHolder {

        private final ViewGroup container;

        BannerPromoViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView.findViewById(R.id.banner_container);
        }

        public void bindBannerAd(BannerAd ad) {
            LogHelper.d(logTag, "Bind banner promo view holder");
            // A null ad is logged but leaves the container untouched, so the row keeps whatever
            // content the container already holds.
            if (ad == null) return;
            ad.inflateIntoContainer(container);
        }

        @Override
        public void bind(int position, @Nullable VisitorWrapper item) {

        }
    }

    static class PromoViewHolder extends BaseVisitorViewHolder {

        private UniversalIconItem icon;
        private TextView title;
        private TextView description;
        private final IPromoClickListener listener;

        PromoViewHolder(View itemView, IPromoClickListener listener) {
            super(itemView);
            this.listener = listener;
            icon = (UniversalIconItem) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            description = (TextView) itemView.findViewById(R.id.tv_description);
        }

        public void bindPromoAd(final IPromoAd ad) {
            // Promo icons come from a resource id through the attribute drawable setter rather
            // than from a URL, and they are always shown.
            icon.setAttributeDrawable(ad.getIconResId());
            icon.setVisibility(View.VISIBLE);
            title.setText(ad.getTitle());
            description.setText(ad.getDescription());
            // As with native rows, the listener is replaced on each bind, and taps are ignored
            // when no listener was given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPromoClick(ad);
                    }
                }
            });
        }

        /**
         * Left empty because ad content is bound through bindPromoAd instead.
         */
        @Override
        public void bind(int position, @Nullable VisitorWrapper item) {

        }
    }
}
