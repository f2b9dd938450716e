// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdLoader (Yandex mobile ads SDK, not served).
// A plain stand-in: it loads no ad and answers every loadAd() with onAdFailedToLoad(NO_FILL),
// posted to the main thread as the SDK reports its results.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

public class NativeAdLoader {

    public interface OnLoadListener {
        void onAdFailedToLoad(AdRequestError error);

        void onContentAdLoaded(NativeContentAd nativeContentAd);

        void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd);
    }

    private final Context mContext;
    private final NativeAdLoaderConfiguration mConfiguration;
    private OnLoadListener mOnLoadListener;

    public NativeAdLoader(Context context, NativeAdLoaderConfiguration configuration) {
        mContext = context;
        mConfiguration = configuration;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mOnLoadListener != null) {
                    mOnLoadListener.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL,
                            "No ads available for block " + mConfiguration.mBlockId));
                }
            }
        });
    }
}
