// Stand-in for com.yandex.mobile.ads.AdRequestError (Yandex mobile ads SDK, not served): why an ad
// request brought no ad.
package com.yandex.mobile.ads;

public class AdRequestError {

    public static class Code {
        public static final int NO_FILL = 4;
    }

    private final int mCode;
    private final String mDescription;

    public AdRequestError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "AdRequestError (code: " + mCode + ", description: " + mDescription + ")";
    }

    /**
     * The answer of the stand-in: no ad to show.
     */
    static AdRequestError noFill() {
        return new AdRequestError(Code.NO_FILL, "Ad request completed successfully, but there are no ads available");
    }
}
