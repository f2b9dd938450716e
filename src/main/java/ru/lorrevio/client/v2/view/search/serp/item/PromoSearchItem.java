/*
 * Describes one promotional entry in the search results: an image from a drawable resource or a
 * URL, text from a string resource or a plain string, an optional title resource and a promo type.
 * The Builder fixes the type at construction and starts the three resource ids at -1, the value
 * the view holder treats as unset. toBundle writes all six values for PromoSearchViewHolder to
 * read back. When both a resource and its string form are set, the holder uses the resource.
 */
package ru.lorrevio.client.v2.view.search.serp.item;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class PromoSearchItem extends SearchItem {

    public static final String BUNDLE_KEY_PROMO_TYPE = "bundle_key_promo_type";
    public static final String BUNDLE_KEY_PROMO_IMAGE_RES_ID = "bundle_key_promo_image_res_id";
    public static final String BUNDLE_KEY_PROMO_IMAGE_URL = "bundle_key_promo_image_url";
    public static final String BUNDLE_KEY_PROMO_TEXT_ID = "bundle_key_promo_text_id";
    public static final String BUNDLE_KEY_PROMO_TEXT = "bundle_key_promo_text";
    public static final String BUNDLE_KEY_PROMO_TITLE_RES = "bundle_key_promo_title_res";

    @DrawableRes
    protected int mImageResId;
    protected String mImageUrl;
    @StringRes
    protected int mTextResId;
    protected String mText;
    @StringRes protected int mTitleRes;
    /**
     * Has no getter; it reaches the view only through the Bundle, and the holder passes it to the
     * promo click listener.
     */
    protected int mPromoType;

    public PromoSearchItem(Builder builder) {
        this.mPromoType = builder.mPromoType;
        this.mImageResId = builder.mImageResId;
        this.mImageUrl = builder.mImageUrl;
        this.mTextResId = builder.mTextResId;
        this.mText = builder.mText;
        this.mTitleRes = builder.mTitleRes;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getTextResId() {
        return mTextResId;
    }

    public String getText() {
        return mText;
    }

    @StringRes
    public int getTitleRes() {
        return mTitleRes;
    }

    /**
     * Writes -1 ids as they are, so the holder can tell an unset resource from a real one.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putInt(BUNDLE_KEY_PROMO_TYPE, mPromoType);
        bundle.putInt(BUNDLE_KEY_PROMO_IMAGE_RES_ID, mImageResId);
        bundle.putString(BUNDLE_KEY_PROMO_IMAGE_URL, mImageUrl);
        bundle.putInt(BUNDLE_KEY_PROMO_TEXT_ID, mTextResId);
        bundle.putString(BUNDLE_KEY_PROMO_TEXT, mText);
        bundle.putInt(BUNDLE_KEY_PROMO_TITLE_RES, mTitleRes);

        return bundle;
    }

    public static class Builder<GenericBuilder extends Builder> {
        @DrawableRes
        protected int mImageResId = -1;
        protected String mImageUrl;
        @StringRes
        protected int mTextResId = -1;
        protected String mText;
        /**
         * -1 means no title, and the view holder hides the title view for it. The image and text
         * ids also start at -1.
         */
        @StringRes
        protected int mTitleRes = -1;
        /**
         * Final and set only by the constructor, so every promo has a type.
         */
        protected final int mPromoType;

        public Builder(int promoType) {
            this.mPromoType = promoType;
        }

        public GenericBuilder setImageResId(@DrawableRes int imageResId) {
            this.mImageResId = imageResId;
            return (GenericBuilder) this;
        }

        public GenericBuilder setImageUrl(String imageUrl) {
            this.mImageUrl = imageUrl;
            return (GenericBuilder) this;
        }

        public GenericBuilder setTextResId(@StringRes int textResId) {
            this.mTextResId = textResId;
            return (GenericBuilder) this;
        }

        public GenericBuilder setText(String text) {
            this.mText = text;
            return (GenericBuilder) this;
        }

        public GenericBuilder setTitleRes(@StringRes int titleRes) {
            this.mTitleRes = titleRes;
            return (GenericBuilder) this;
        }

        /**
         * Example: new Builder(t).setImageUrl(u).build() keeps mImageResId at -1, so the holder
         * loads u; adding setImageResId(r) would make it show r instead.
         */
        public PromoSearchItem build() {
            return new PromoSearchItem(this);
        }
    }
}
