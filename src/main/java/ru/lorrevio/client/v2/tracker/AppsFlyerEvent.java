/*
 * Describes an analytics event tied to a set of brand ids and sends it to AppsFlyer only when that
 * set includes the fixed brand id 10. Builder gathers the name, parameters and brands. create
 * passes the builder's own map and set to the event, so later builder calls also change an event
 * already created.
 */
package ru.lorrevio.client.v2.tracker;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.lorrevio.client.util.LogHelper;

public class AppsFlyerEvent {
    private static final String logTag = "AppsFlyerEvent";
    final String eventName;
    final Map<String, Object>  parameters;
    final Set<Integer> brandIds;

    public AppsFlyerEvent(Builder builder) {
        this.eventName = builder.eventName;
        this.parameters = builder.parameters;
        this.brandIds = builder.brandIds;
    }

    /**
     * Send event if event is related to current brand id
     * @param context
     * @return whether AppsFlyer event was sent or not
     */
    public boolean commit(Context context) {
        // Example: a builder given addBrand(10) makes commit track the event and return true; one
        // given only addBrand(5) logs a warning and returns false.
        int brandId = 10;
        if(brandIds.contains(brandId)){
            LogHelper.d(logTag, "Committed an event [" + this.eventName + "] for current brand id: " + brandId);
            AppsFlyerLib.getInstance().trackEvent(context, this.eventName, this.parameters);
            return true;
        } else {
            LogHelper.w(logTag, "Event [" + this.eventName + "] wasn't  committed, because it is not related to current brand id: " + brandId);
            return false;
        }
    }

    public static class Builder {
        final String eventName;
        final Map<String, Object>  parameters;
        final Set<Integer> brandIds;

        public Builder(String eventName) {
            this.eventName = eventName;
            this.parameters = new HashMap<>();
            this.brandIds = new HashSet<>();
        }

        public Builder addBrand(int brandId) {
            this.brandIds.add(brandId);
            return this;
        }

        /**
         * Putting the same key twice keeps the last value.
         */
        public Builder addParameter(String key, Object value) {
            this.parameters.put(key, value);
            return this;
        }

        public AppsFlyerEvent create() {
            return new AppsFlyerEvent(this);
        }
    }
}
