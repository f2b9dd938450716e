// Stand-in for com.my.target.nativeads.NativeAppwallAd (myTarget SDK, not served). A plain
// stand-in: it loads no ads and answers every load() with onNoAd("No ad"), posted to the main
// thread as the SDK reports its results.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAppwallAd {

    public interface AppwallAdListener {
        void onLoad(NativeAppwallAd ad);

        void onNoAd(String reason, NativeAppwallAd ad);
    }

    private final int mSlotId;
    private final Context mContext;
    private AppwallAdListener mListener;

    public NativeAppwallAd(int slotId, Context context) {
        mSlotId = slotId;
        mContext = context;
    }

    public void setListener(AppwallAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNoAd("No ad for slot " + mSlotId, NativeAppwallAd.this);
                }
            }
        });
    }
}
