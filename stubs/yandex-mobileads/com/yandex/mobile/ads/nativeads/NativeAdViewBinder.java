// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdViewBinder (Yandex mobile ads SDK, not
// served): the views a native ad is shown in.
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeAdViewBinder {

    final View mNativeAdView;
    final TextView mAgeView;
    final TextView mBodyView;
    final Button mCallToActionView;
    final ImageView mIconView;
    final ImageView mImageView;
    final TextView mSponsoredView;
    final TextView mTitleView;
    final TextView mWarningView;

    NativeAdViewBinder(Builder builder) {
        mNativeAdView = builder.mNativeAdView;
        mAgeView = builder.mAgeView;
        mBodyView = builder.mBodyView;
        mCallToActionView = builder.mCallToActionView;
        mIconView = builder.mIconView;
        mImageView = builder.mImageView;
        mSponsoredView = builder.mSponsoredView;
        mTitleView = builder.mTitleView;
        mWarningView = builder.mWarningView;
    }

    public static class Builder {

        private final View mNativeAdView;
        private TextView mAgeView;
        private TextView mBodyView;
        private Button mCallToActionView;
        private ImageView mIconView;
        private ImageView mImageView;
        private TextView mSponsoredView;
        private TextView mTitleView;
        private TextView mWarningView;

        public Builder(View nativeAdView) {
            mNativeAdView = nativeAdView;
        }

        public Builder setAgeView(TextView view) {
            mAgeView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            mBodyView = view;
            return this;
        }

        public Builder setCallToActionView(Button view) {
            mCallToActionView = view;
            return this;
        }

        public Builder setIconView(ImageView view) {
            mIconView = view;
            return this;
        }

        public Builder setImageView(ImageView view) {
            mImageView = view;
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            mSponsoredView = view;
            return this;
        }

        public Builder setTitleView(TextView view) {
            mTitleView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            mWarningView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
