/*
 * Base for Yandex native ads that draws into the app's own ad layout by handing its views to the
 * Yandex SDK. bindView finds the ad content container inside the supplied root view, maps each
 * view of the ViewBinder to its SDK role and binds the stored SDK ad to them. Subclasses supply
 * the text and rating getters from the same ad's assets.
 */
package ru.lorrevio.client.v2.domain.social.advertising.yandex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;

public abstract class YandexNativeAd extends NativeAd {

    private static final String TAG = YandexNativeAd.class.getSimpleName();

    protected NativeGenericAd mNativeAd;

    public YandexNativeAd(NativeGenericAd nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public void bindView(Context context, ViewBinder viewBinder) {
        LogHelper.v(TAG, "Create binder for view " + viewBinder.rootView);
        ViewGroup mediaLayout = (ViewGroup) viewBinder.rootView.findViewById(R.id.advertise_content_block);
        // Without the container there is nothing to bind, so the ad stays unrendered and no
        // exception is raised.
        if (mediaLayout == null) {
            LogHelper.e(TAG, "There is no ad container. Can't create Binder.");
            return;
        }
        NativeAdViewBinder.Builder binderBuilder = new NativeAdViewBinder.Builder(mediaLayout);
        binderBuilder.setBodyView(viewBinder.body);
        binderBuilder.setAgeView(viewBinder.age);
        binderBuilder.setImageView(viewBinder.image);
        binderBuilder.setSponsoredView(viewBinder.sponsor);
        binderBuilder.setTitleView(viewBinder.title);
        binderBuilder.setWarningView(viewBinder.warning);
        binderBuilder.setCallToActionView(viewBinder.button);
        binderBuilder.setIconView(viewBinder.icon);

        try {
            NativeAdViewBinder binder = binderBuilder.build();
            if (viewBinder != null) {
                mNativeAd.bindNativeAd(binder);
                LogHelper.i(TAG, "Ad bind complete");
            } else {
                LogHelper.e(TAG, "Binder unavailable");
            }
        } catch (NativeAdException e) {
            LogHelper.e(TAG, "Exception while rendering Yandex Native Content Ad", e);
        }
    }

    @Override
    protected void registerViewForInteraction(View view, Button button) {
        // Clicks come through the call-to-action view bound in bindView, so this path always
        // throws.
        throw new IllegalStateException("Denied to register button for Yandex Native ad outside Bind flow");
    }
}
