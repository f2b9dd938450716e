/*
 * Adapts a Yandex content native ad to the NativeAd getters. It reads title, body, call to action,
 * age, rating and image size from the assets fetched once in the constructor. Instances come only
 * from create, which logs the title, or "null" when the ad has no assets.
 */
package ru.lorrevio.client.v2.domain.social.advertising.yandex;

import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeContentAd;

import ru.lorrevio.client.util.LogHelper;

public class YandexNativeContentAd extends YandexNativeAd {
    private static final String TAG = YandexNativeContentAd.class.getSimpleName();

    protected NativeAdAssets mNativeAdAssets;

    private YandexNativeContentAd(NativeContentAd nativeAd) {
        super(nativeAd);
        mNativeAdAssets = nativeAd.getAdAssets();
    }

    public static YandexNativeContentAd create(NativeContentAd nativeContentAd) {
        NativeAdAssets adAssets = nativeContentAd.getAdAssets();
        final String title;

        if (adAssets == null) {
            title = "null";
        } else {
            title = adAssets.getTitle();
        }

        LogHelper.i(TAG, String.format("New ad was created. '%s'", title));
        return new YandexNativeContentAd(nativeContentAd);
    }

    @Override
    public String getTitle() {
        return mNativeAdAssets.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdAssets.getBody();
    }

    @Override
    public String getActionText() {
        return mNativeAdAssets.getCallToAction();
    }

    @Override
    public boolean hasRating() {
        return mNativeAdAssets.getRating() != null;
    }

    @Override
    public double getRatingValue() {
        // A rating of 3.8 gives value 3.8 and, from getRatingScale, a scale of 5; without a rating
        // both are 0.
        return hasRating() ? mNativeAdAssets.getRating() : 0.0D;
    }

    @Override
    public String getAgeRestrictions() {
        return mNativeAdAssets.getAge();
    }

    @Override
    public double getRatingScale() {
        return hasRating() ? 5.0D : 0.0D;
    }

    @Override
    public Rect getImageSize() {
        NativeAdImage adImage = mNativeAdAssets.getImage();
        if (adImage == null) {
            // Callers must handle null here: this class returns null when the ad has no image,
            // whereas the app-install ad returns an empty Rect.
            return null;
        }

        return new Rect(0, 0, adImage.getWidth(), adImage.getHeight());
    }

    @Nullable
    @Override
    public String getIconUrl() {
        // No icon or image URL is exposed for content ads.
        return null;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return null;
    }
}
