// Stand-in for com.my.target.nativeads.NativeAd (myTarget SDK, not served). A plain stand-in: the
// network runs no campaign, so every load() is answered with onNoAd("No ad"), posted to the main
// thread as the SDK reports its results, and getBanner() stays null; only a test's own call
// (setCampaign) may put a campaign on the network, whose banner every load() then gets.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    private static NativePromoBanner sCampaign;

    private final int mSlotId;
    private final Context mContext;
    private NativeAdListener mListener;
    private NativePromoBanner mBanner;
    private View mRegisteredView;

    public NativeAd(int slotId, Context context) {
        mSlotId = slotId;
        mContext = context;
    }

    public void setListener(NativeAdListener listener) {
        mListener = listener;
    }

    /**
     * The campaign the network serves to every slot; null: none (a test's own call only).
     */
    public static void setCampaign(NativePromoBanner banner) {
        sCampaign = banner;
    }

    public void load() {
        final NativePromoBanner campaign = sCampaign;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && campaign != null) {
                    mBanner = campaign;
                    mListener.onLoad(NativeAd.this);
                } else if (mListener != null) {
                    mListener.onNoAd("No ad for slot " + mSlotId, NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return mBanner;
    }

    /**
     * The view that opens the ad when clicked; without a loaded ad there is nothing to open.
     */
    public void registerView(View view) {
        mRegisteredView = view;
    }
}
