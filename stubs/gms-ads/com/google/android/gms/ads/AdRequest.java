// Stands in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served): one ad
// request. No ad ever loads; every request is answered with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
