// Stands in for com.google.android.gms.ads.formats.NativeAdOptions (Google Mobile Ads SDK, not
// served): the options of a native ad request.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static final int ORIENTATION_LANDSCAPE = 2;

    private final int mImageOrientation;

    NativeAdOptions(int imageOrientation) {
        mImageOrientation = imageOrientation;
    }

    public static final class Builder {

        private int mImageOrientation;

        public Builder setImageOrientation(int imageOrientation) {
            mImageOrientation = imageOrientation;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(mImageOrientation);
        }
    }
}
