/*
 * Adapts one myTarget native ad to the SimpleRenderNativeAd contract by reading its promo banner.
 * The banner is fetched once in the constructor and then supplies the title, description,
 * call-to-action, images, rating and age restriction. Instances come only from create, which logs
 * each one through toString.
 */
package ru.lorrevio.client.v2.domain.social.advertising.mytarget;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.SimpleRenderNativeAd;

public class MyTargetNativeAd extends SimpleRenderNativeAd {

    private static final String logTag = "MyTargetNativeAd";

    private com.my.target.nativeads.NativeAd nativeAd;
    private NativePromoBanner banner;

    private MyTargetNativeAd(com.my.target.nativeads.NativeAd mtAd) {
        nativeAd = mtAd;
        // Cached so that each getter reads the same banner without asking the ad again.
        banner = nativeAd.getBanner();
    }

    public static MyTargetNativeAd create(com.my.target.nativeads.NativeAd mtAd) {
        MyTargetNativeAd ad = new MyTargetNativeAd(mtAd);
        LogHelper.d(logTag, "Create new MyTargetAd: " + ad.toString());
        return ad;
    }

    @Override
    public String getTitle() {
        return banner.getTitle();
    }

    @Override
    public String getDescription() {
        return banner.getDescription();
    }

    @Override
    public String getActionText() {
        return banner.getCtaText();
    }

    @Override
    public String getImageUrl() {
        ImageData image = banner.getImage();
        return image == null ? null : image.getUrl();
    }

    @Override
    public String getIconUrl() {
        ImageData icon = banner.getIcon();
        return icon == null ? null : icon.getUrl();
    }

    @Override
    public boolean hasRating() {
        // A rating of exactly 0 counts as no rating, so hasRating returning false agrees with
        // getRatingValue returning 0.
        return banner.getRating() != 0f;
    }

    @Override
    public double getRatingValue() {
        return banner.getRating();
    }

    @Override
    public String getAgeRestrictions() {
        return banner.getAgeRestrictions();
    }

    @Override
    public void registerViewForInteraction(View rootView, Button actionView) {
        // Only the action button is registered with the SDK; rootView is not passed on.
        nativeAd.registerView(actionView);
    }

    @Override
    public Rect getImageSize() {
        // Null without an image. Otherwise the Rect sits at the origin and is sized to the banner
        // image, e.g. 600x400 gives Rect(0, 0, 600, 400).
        ImageData image = banner.getImage();
        return image == null ? null : new Rect(0, 0, image.getWidth(), image.getHeight());
    }

    @Override
    public String toString() {
        // Reads the banner from the ad again rather than from the cached field. A missing image
        // prints as the text null.
        ImageData bannerImage = nativeAd.getBanner().getImage();
        ImageData iconImage = nativeAd.getBanner().getIcon();

        return String.format(
                "MyTargetNativeAd. '%s', image url=%s, icon url=%s",
                nativeAd.getBanner().getTitle(),
                bannerImage == null ? "null" : bannerImage.getUrl(),
                iconImage == null ? "null" : iconImage.getUrl()
        );
    }

    @Override
    public double getRatingScale() {
        // Always 0, because no rating scale is read from the banner.
        return 0.0;
    }
}
