/*
 * Holds one in-app promotional ad as an immutable value that always reports itself as
 * AdType.PROMO. The nested Builder is the only way to create one. Its constructor takes the promo
 * type and a theme attribute id for the icon, and the optional setters fill title, description and
 * action text. build() copies every builder field into a new PromoAd, so changing the builder
 * afterwards leaves ads already built untouched, and one builder can produce several ads. Text
 * fields never set on the builder stay null in the built ad.
 */
package ru.lorrevio.client.v2.domain.social.advertising.promo;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;

import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;

public class PromoAd implements IPromoAd {

    private final String title;
    private final String description;
    @AttrRes
    private final int iconResId;
    private final PromoType promoType;
    private final String actionText;

    private PromoAd(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.iconResId = builder.attributeResId;
        this.promoType = builder.promoType;
        this.actionText = builder.actionText;
    }

    @Override
    public AdType getType() {
        return AdType.PROMO;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }

    public PromoType getPromoType() {
        return promoType;
    }

    public String getActionText() {
        return actionText;
    }

    public final static class Builder {
        private String title;
        private String description;
        @AttrRes
        private int attributeResId;
        private PromoType promoType;
        private String actionText;

        public Builder(PromoType promoType, @AttrRes int attributeResId) {
            this.promoType = promoType;
            this.attributeResId = attributeResId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setAttributeResId(@AttrRes int attributeResId) {
            this.attributeResId = attributeResId;
            return this;
        }

        public Builder setPromoType(PromoType promoType) {
            this.promoType = promoType;
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public PromoAd build() {
            return new PromoAd(this);
        }
    }
}
