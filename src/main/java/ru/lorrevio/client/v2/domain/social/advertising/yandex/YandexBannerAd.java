/*
 * Wraps one Yandex AdView as a banner ad and places that view into a container on request.
 */
package ru.lorrevio.client.v2.domain.social.advertising.yandex;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yandex.mobile.ads.AdView;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.BannerAd;

public class YandexBannerAd extends BannerAd {
    private AdView adView;

    YandexBannerAd(AdView adView) {
        this.adView = adView;
        LogHelper.d(this.toString(), "Create new banner");
    }

    @Override
    public void inflateIntoContainer(@NonNull ViewGroup container){

        // Не перезагружаем, если это тот же самый баннер
        if(container.getChildCount() > 0 ) {
            if(container.getChildAt(0).equals(adView)) {

                return;
            } else {

                container.removeAllViews();
            }
        }

        // Android refuses to add a view that still has a parent, so the banner is detached from
        // any earlier container first.
        ViewParent parent = adView.getParent();
        if(parent != null) {
            ((ViewGroup) parent).removeView(adView);
        }

        container.addView(adView);
    }

    @Override
    public AdType getType() {
        return AdType.BANNER;
    }

    @Override
    public String toString() {
        return YandexBannerAd.class.getSimpleName();
    }
}
