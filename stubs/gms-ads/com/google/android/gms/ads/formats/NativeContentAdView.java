// Stands in for com.google.android.gms.ads.formats.NativeContentAdView (Google Mobile Ads SDK, not
// served): the frame a content ad is shown in. It keeps the asset views and the ad it is given; no
// ad ever loads, so it tracks no impressions or clicks.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeContentAdView extends FrameLayout {

    private View mAdvertiserView;
    private View mCallToActionView;
    private NativeAd mNativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdvertiserView(View view) {
        mAdvertiserView = view;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
