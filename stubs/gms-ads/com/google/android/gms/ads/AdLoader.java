// Stands in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK, not served): the
// native ad loader. No ad ever loads: every loadAds() is answered with
// onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main looper; the loader is busy until then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final Context mContext;
    private final String mAdUnitId;
    private final AdListener mAdListener;
    private boolean mLoading;

    AdLoader(Context context, String adUnitId, AdListener adListener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mAdListener = adListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The request and maxNumberOfAds are ignored, unlike the SDK; each call gets exactly one
     * no-fill reply.
     */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        private final Context mContext;
        private final String mAdUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallAdListener;
        private NativeContentAd.OnContentAdLoadedListener mContentAdListener;
        private AdListener mAdListener;
        private NativeAdOptions mNativeAdOptions;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mAppInstallAdListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            mNativeAdOptions = options;
            return this;
        }

        /**
         * The format listeners and native options are dropped here; only the AdListener reaches
         * the loader, so no native-ad callback can fire.
         */
        public AdLoader build() {
            return new AdLoader(mContext, mAdUnitId, mAdListener);
        }
    }
}
