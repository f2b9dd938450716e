// Stand-in for com.yandex.mobile.ads.AdView (Yandex mobile ads SDK, not served): a banner view. A
// plain stand-in: it loads no ad and answers every loadAd() with onAdFailedToLoad(NO_FILL), posted
// to the main thread as the SDK reports its results.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize mAdSize;
    private String mBlockId;
    private AdEventListener mAdEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setBlockId(String blockId) {
        mBlockId = blockId;
    }

    public void setAdEventListener(AdEventListener listener) {
        mAdEventListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdEventListener != null) {
                    mAdEventListener.onAdFailedToLoad(AdRequestError.noFill());
                }
            }
        });
    }
}
