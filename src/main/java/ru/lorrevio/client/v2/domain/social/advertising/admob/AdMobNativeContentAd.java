/*
 * Adapts an AdMob native content ad to the app's SimpleRenderNativeAd model, exposing its
 * headline, body, call-to-action, main image and logo. It also attaches the ad to a
 * NativeContentAdView when the bound layout contains one. Content ads carry no rating or age
 * restriction, so those members return fixed empty values.
 */
package ru.lorrevio.client.v2.domain.social.advertising.admob;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.SimpleRenderNativeAd;

public class AdMobNativeContentAd extends SimpleRenderNativeAd {

    private static final String logTag = AdMobNativeInstallAd.class.getSimpleName();

    private NativeContentAd nativeContentAd;
    private NativeContentAdView contentAdView;

    public AdMobNativeContentAd(NativeContentAd nativeContentAd) {
        this.nativeContentAd = nativeContentAd;
        LogHelper.d(logTag, "Create new AdMobNativeContentAd: "+toString());
    }

    @Override
    public String getTitle() {
        // The SDK returns CharSequence values, and toString turns them into plain strings.
        return nativeContentAd.getHeadline().toString();
    }

    @Override
    public String getDescription() {
        return nativeContentAd.getBody().toString();
    }

    @Override
    public String getActionText() {
        return nativeContentAd.getCallToAction().toString();
    }

    @Override
    public String getImageUrl() {
        // Image 0 exists because AdMobAdsSource creates this wrapper only for ads with at least
        // one image.
        NativeAd.Image image = nativeContentAd.getImages().get(0);
        return image == null ? null : image.getUri().toString();
    }

    @Override
    public double getRatingValue() {
        return 0;
    }

    @Override
    public double getRatingScale() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        // Content ads use the advertiser logo as the icon; the logo may be absent, which gives
        // null.
        final NativeAd.Image image = nativeContentAd.getLogo();
        return image == null ? null : image.getUri().toString();
    }

    @Override
    public void bindView(Context context, ViewBinder binder) {
        // The base class fills the common views first, and the SDK view is attached afterwards.
        super.bindView(context, binder);

        contentAdView = (NativeContentAdView)binder.rootView.findViewById(R.id.content_ad_view);

        final ViewGroup contentBlock = (ViewGroup)binder.rootView.findViewById(R.id.advertise_content_block);

        // Layouts without content_ad_view get only the base rendering, with no SDK view
        // registered.
        if(contentAdView != null) {
            contentAdView.setAdvertiserView(contentBlock);
            if(binder.button != null) {
                contentAdView.setCallToActionView(binder.button);
            }

            // Called after the asset views are assigned, so the ad view registers them with the
            // ad.
            contentAdView.setNativeAd(nativeContentAd);
        }

    }

    @Override
    public Rect getImageSize() {
        final NativeAd.Image image = nativeContentAd.getImages().get(0);
        // The size is the drawable's intrinsic size: a 1200 by 628 drawable gives Rect(0, 0, 1200,
        // 628).
        return image == null ? null : new Rect(0, 0,
                image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
    }

    @Override
    public void registerViewForInteraction(View root, Button button) {

    }

    @Override
    public String getAgeRestrictions() {
        return null;
    }

    @Override
    public boolean hasRating() {
        return false;
    }

    @Override
    public String toString() {
        if(nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
            nativeContentAd.getImages().get(0);
        }
        // Logs the headline and the logo URI, or the text null when there is no logo.
        return String.format("AdMobNativeContentAd. '%s', image url=%s, icon url=%s", nativeContentAd.getHeadline().toString(), "null", nativeContentAd.getLogo() == null ? "null" : nativeContentAd.getLogo().getUri());
    }
}
