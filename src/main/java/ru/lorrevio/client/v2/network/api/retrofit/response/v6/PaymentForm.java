/*
 * Gson-bound payment form: a type string, nested params with url, phone and origin, and nested
 * subscription flags. Each getter returns the parsed value as stored, giving null or false when
 * its key is missing.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

public class PaymentForm extends RetrofitResponseApi6 {
    @SerializedName("type")
    private String type;

    /**
     * Null when the response has no "params" object.
     */
    @SerializedName("params")
    private Params params;

    @SerializedName("subscriptionParams")
    private SubscriptionParams subscriptionParams;

    public String getType() {
        return type;
    }

    public Params getParams() {
        return params;
    }

    public SubscriptionParams getSubscriptionParams() {
        return subscriptionParams;
    }

    public static class Params {
        @SerializedName("url")
        private String url;

        @SerializedName("phone")
        private String phone;

        @SerializedName("origin")
        private String origin;

        public String getUrl() {
            return url;
        }

        public String getPhone() {
            return phone;
        }

        public String getOrigin() {
            return origin;
        }
    }

    public static class SubscriptionParams {
        /**
         * The "hasSubscription" key is stored here and returned by hasSubscription().
         */
        @SerializedName("hasSubscription")
        private boolean subscribed;

        /**
         * The "canBeSubscribed" key is stored here and returned by canBeSubscribed().
         */
        @SerializedName("canBeSubscribed")
        private boolean subscribable;

        public boolean hasSubscription() {
            return subscribed;
        }

        public boolean canBeSubscribed() {
            return subscribable;
        }
    }

}
