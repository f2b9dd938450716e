// Stands in for com.google.android.gms.ads.formats.NativeAd (Google Mobile Ads SDK, not served):
// the base of the native ad formats. No ad ever loads, so no instance is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
