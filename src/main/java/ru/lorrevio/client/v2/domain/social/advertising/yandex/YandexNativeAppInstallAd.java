/*
 * Adapts a Yandex app-install native ad to the NativeAd getters by reading from the ad's assets,
 * fetched once in the constructor. Instances come only from create, which also logs the title, or
 * "null" when the ad has no assets.
 */
package ru.lorrevio.client.v2.domain.social.advertising.yandex;

import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;

import ru.lorrevio.client.util.LogHelper;

public class YandexNativeAppInstallAd extends YandexNativeAd {

    private static final String TAG = YandexNativeAppInstallAd.class.getSimpleName();

    private NativeAdAssets adAssets;

    private YandexNativeAppInstallAd(NativeAppInstallAd nativeAppInstallAd) {
        super(nativeAppInstallAd);
        adAssets = nativeAppInstallAd.getAdAssets();
    }

    public static YandexNativeAppInstallAd create(NativeAppInstallAd nativeAppInstallAd) {
        NativeAdAssets adAssets = nativeAppInstallAd.getAdAssets();
        final String title;
        if (adAssets == null) {
            title = "null";
        } else {
            title = adAssets.getTitle();
        }
        LogHelper.i(TAG, String.format("New ad was created. '%s'", title));
        return new YandexNativeAppInstallAd(nativeAppInstallAd);
    }

    @Override
    public String getTitle() {
        return adAssets.getTitle();
    }

    @Override
    public String getDescription() {
        return adAssets.getBody();
    }

    @Override
    public String getActionText() {
        return adAssets.getCallToAction();
    }

    @Override
    public boolean hasRating() {
        return adAssets.getRating() != null;
    }

    @Override
    public double getRatingValue() {
        return hasRating() ? adAssets.getRating() : 0.0f;
    }

    @Override
    public double getRatingScale() {
        // Ratings use a five-point scale: an ad rated 4.5 reports value 4.5 and scale 5, and an ad
        // without a rating reports 0 for both.
        return hasRating() ? 5 : 0.0D;
    }

    @Override
    public Rect getImageSize() {
        NativeAdImage image = adAssets.getImage();
        if (image == null) {
            // With no image an empty Rect of 0 by 0 is returned rather than null.
            return new Rect();
        }
        return new Rect(0, 0, image.getWidth(), image.getHeight());
    }

    @Override
    public String getAgeRestrictions() {
        // Age, icon URL and image URL are not exposed for this ad type, unlike the content ad,
        // which reports its age.
        return null;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return null;
    }
}
