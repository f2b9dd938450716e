/*
 * Wraps an already created AdMob banner view so it can be shown in any container, moving that one
 * view between containers instead of creating a new one.
 */
package ru.lorrevio.client.v2.domain.social.advertising.admob;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.BannerAd;

public class AdMobBannerAd extends BannerAd {

    private AdView adView;

    AdMobBannerAd(AdView adView) {
        this.adView = adView;
        LogHelper.d(AdMobBannerAd.class.getSimpleName(), "Create new banner: "+toString());
    }

    @Override
    public AdType getType() {
        return AdType.BANNER;
    }

    @Override
    public void inflateIntoContainer(@NonNull ViewGroup rootLayout) {
        // Only the first child is checked: if it is this banner nothing changes, otherwise every
        // existing child is removed.
        if(rootLayout.getChildCount() > 0) {
            View child = rootLayout.getChildAt(0);
            if(child.equals(adView)) {
                //Already inflated
                return;
            } else {
                rootLayout.removeAllViews();
            }
        }

        // Android allows a view only one parent, so the banner is detached from any earlier
        // container before it is added here.
        ViewParent parent = adView.getParent();
        if(parent != null) {
            ((ViewGroup)(parent)).removeView(adView);
        }

        rootLayout.addView(adView);

    }

    @Override
    public String toString() {
        return "AdMobBannerAd";
    }
}
