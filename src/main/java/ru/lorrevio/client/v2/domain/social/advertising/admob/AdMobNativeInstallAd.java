/*
 * Adapts an AdMob native app-install ad to the app's SimpleRenderNativeAd model, reading its
 * headline, body, call-to-action, first image, icon and star rating. It also attaches the ad to a
 * NativeAppInstallAdView when the bound layout contains one.
 */
package ru.lorrevio.client.v2.domain.social.advertising.admob;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.SimpleRenderNativeAd;

public class AdMobNativeInstallAd extends SimpleRenderNativeAd {

    private static final String logTag = "AdMobNativeInstallAd";

    private NativeAppInstallAd nativeAppInstallAd;
    private NativeAppInstallAdView installAdView;

    public AdMobNativeInstallAd(NativeAppInstallAd nativeInstallAd) {
        // Reads image 0 and the icon while logging, so the ad passed in must already have them;
        // AdMobAdsSource checks the images before constructing.
        LogHelper.i(logTag, String.format("New ad was created. '%s', image url=%s, icon url=%s", nativeInstallAd.getHeadline(), nativeInstallAd.getImages().get(0).getUri(), nativeInstallAd.getIcon().getUri()));
        nativeAppInstallAd = nativeInstallAd;
    }

    public String getTitle() {
        return nativeAppInstallAd.getHeadline().toString();
    }

    public String getDescription() {
        return nativeAppInstallAd.getBody().toString();
    }

    public String getActionText() {
        return nativeAppInstallAd.getCallToAction().toString();
    }

    @Nullable
    public String getImageUrl() {
        // Image 0 is present because of that same check in AdMobAdsSource.
        NativeAd.Image image = nativeAppInstallAd.getImages().get(0);
        return image == null ? null : image.getUri().toString();
    }

    @Override
    public boolean hasRating() {
        // A missing star rating means the ad has none, and both rating getters below rely on this
        // test.
        return nativeAppInstallAd.getStarRating() != null;
    }

    @Override
    public double getRatingValue() {
        // Uses a fixed scale of 5: a star rating of 4.5 gives value 4.5 and scale 5.0, while no
        // rating gives 0 for both.
        return hasRating() ? nativeAppInstallAd.getStarRating().doubleValue() : 0.0d;
    }

    @Override
    public double getRatingScale() {
        return hasRating() ? 5.0d : 0.0d;
    }

    @Nullable
    public String getIconUrl() {
        final NativeAd.Image image = nativeAppInstallAd.getIcon();
        nativeAppInstallAd.getStarRating();
        return image == null ? null : image.getUri().toString();
    }

    public Rect getImageSize() {
        final NativeAd.Image image = nativeAppInstallAd.getImages().get(0);
        // Width and height come from the drawable's intrinsic size, so a 1200 by 628 image gives
        // Rect(0, 0, 1200, 628).
        return image == null ? null : new Rect(0, 0,
                image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
    }

    @Override
    public void bindView(Context context, ViewBinder binder) {
        super.bindView(context, binder);

        // Layouts without install_ad_view keep only the base rendering.
        installAdView = (NativeAppInstallAdView)binder.rootView.findViewById(R.id.install_ad_view);

        final ViewGroup contentBlock = (ViewGroup)binder.rootView.findViewById(R.id.advertise_content_block);

        if(installAdView != null) {
            // The content block is registered here as the body view, whereas content ads register
            // it as the advertiser view.
            installAdView.setBodyView(contentBlock);
            if(binder.button != null) {
                installAdView.setCallToActionView(binder.button);
            }

            // Called last, so the asset views set above are known to the ad view when the ad is
            // attached.
            installAdView.setNativeAd(nativeAppInstallAd);
        }

    }

    @Override
    public void registerViewForInteraction(View root, Button button) {

    }

    @Override
    public String getAgeRestrictions() {
        return null;
    }
}
