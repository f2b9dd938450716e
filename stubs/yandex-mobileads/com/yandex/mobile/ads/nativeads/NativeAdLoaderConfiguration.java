// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration (Yandex mobile ads SDK,
// not served): which ad block to load native ads from, and the wanted image sizes.
package com.yandex.mobile.ads.nativeads;

public class NativeAdLoaderConfiguration {

    final String mBlockId;
    final boolean mShouldLoadImagesAutomatically;
    final String[] mImageSizes;

    NativeAdLoaderConfiguration(Builder builder) {
        mBlockId = builder.mBlockId;
        mShouldLoadImagesAutomatically = builder.mShouldLoadImagesAutomatically;
        mImageSizes = builder.mImageSizes;
    }

    public static class Builder {

        private final String mBlockId;
        private final boolean mShouldLoadImagesAutomatically;
        private String[] mImageSizes = new String[0];

        public Builder(String blockId, boolean shouldLoadImagesAutomatically) {
            mBlockId = blockId;
            mShouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
        }

        public Builder setImageSizes(String... imageSizes) {
            mImageSizes = imageSizes;
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(this);
        }
    }
}
