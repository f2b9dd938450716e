/*
 * Adapts one Facebook SDK native ad to the app's SimpleRenderNativeAd contract. Rendering code can
 * then read the title, body, call-to-action, images and rating without touching the SDK. Instances
 * come only from create, which logs each new wrapper through toString.
 */
package ru.lorrevio.client.v2.domain.social.advertising.facebook;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.NativeAd;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.SimpleRenderNativeAd;

public class FacebookNativeAd extends SimpleRenderNativeAd {

    private static final String logTag = "FacebookNativeAd";

    private NativeAd nativeAd;

    private FacebookNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public static FacebookNativeAd create(NativeAd nativeAd) {
        FacebookNativeAd ad = new FacebookNativeAd(nativeAd);

        LogHelper.d(logTag, "Create new FacebookNativeAd: " + ad.toString());

        return ad;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd.getAdBody();
    }

    @Override
    public String getActionText() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    @Nullable
    public String getImageUrl() {
        // The cover image serves as the main image; without one the URL is null.
        NativeAd.Image adImage = nativeAd.getAdCoverImage();
        return adImage == null ? null : adImage.getUrl();
    }

    @Override
    public String getAgeRestrictions() {
        // No age restriction is read from Facebook ads, so this always returns null.
        return null;
    }

    @Override
    public boolean hasRating() {
        return nativeAd.getAdStarRating() != null;
    }

    @Override
    public double getRatingValue() {
        // Both rating getters check hasRating first and return 0 when the ad has no star rating.
        // For example, an unrated ad gives value 0 and scale 0 instead of dereferencing a null
        // rating.
        return !hasRating() ? 0d : nativeAd.getAdStarRating().getValue();
    }

    @Override
    public double getRatingScale() {
        return !hasRating() ? 0d : nativeAd.getAdStarRating().getScale();
    }

    @Override
    @Nullable
    public String getIconUrl() {
        NativeAd.Image icon = nativeAd.getAdIcon();
        NativeAd.Rating rating = nativeAd.getAdStarRating();

        return icon == null ? null : icon.getUrl();
    }

    @Override
    public Rect getImageSize() {
        NativeAd.Image bannerImage = nativeAd.getAdCoverImage();
        // Null without a cover image. Otherwise the Rect sits at the origin and is sized to the
        // cover, e.g. a 1200x628 cover gives Rect(0, 0, 1200, 628).
        return bannerImage == null ? null : new Rect(0, 0, bannerImage.getWidth(), bannerImage.getHeight());
    }

    @Override
    public void registerViewForInteraction(View rootView, Button actionView) {
        // Only the action button is handed to the SDK for interaction tracking; rootView is not
        // passed on.
        nativeAd.registerViewForInteraction(actionView);
    }

    @Override
    public String toString() {
        NativeAd.Image bannerImage = nativeAd.getAdCoverImage();
        NativeAd.Image iconImage = nativeAd.getAdIcon();

        // A missing image prints as the text null, so logging works for ads with or without
        // images.
        return String.format(
                "FacebookNativeAd. '%s', image url=%s, icon url=%s",
                nativeAd.getAdTitle(),
                bannerImage == null ? "null" : bannerImage.getUrl(),
                iconImage == null ? "null" : iconImage.getUrl()
        );
    }
}
