// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served): starts the given kits once.
// A plain stand-in: nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric sSingleton;

    private final Context mContext;
    private final Kit[] mKits;
    private final boolean mDebuggable;

    Fabric(Builder builder) {
        mContext = builder.mContext;
        mKits = builder.mKits;
        mDebuggable = builder.mDebuggable;
    }

    /**
     * Starts the kits of the first Fabric given; later calls return that first instance.
     */
    public static synchronized Fabric with(Fabric fabric) {
        if (sSingleton == null) {
            sSingleton = fabric;
            for (Kit kit : fabric.mKits) {
                kit.onStart(fabric);
            }
        }
        return sSingleton;
    }

    public static synchronized boolean isInitialized() {
        return sSingleton != null;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    public static class Builder {

        private final Context mContext;
        private Kit[] mKits = new Kit[0];
        private boolean mDebuggable;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder kits(Kit... kits) {
            mKits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            mDebuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(this);
        }
    }
}
