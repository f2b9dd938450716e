// Stand-in for com.yandex.mobile.ads.AdRequest (Yandex mobile ads SDK, not served): one ad request.
package com.yandex.mobile.ads;

public class AdRequest {

    AdRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
