/*
 * Push subscription kinds, each with a string code and an int value. A read-only code-to-constant
 * map, built once when the enum class initializes, gives lookup by code. isInMainPushType singles
 * out visitors, messages and winks.
 */
package ru.lorrevio.client.gcm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum SubscriptionType {

    SUBSCRIPTION_VISITORS("visit", 0),
    SUBSCRIPTION_MESSAGES("message_text",1),
    SUBSCRIPTION_WINKS("message_wink",2),
    SUBSCRIPTION_GIFTS("message_gift",3),
    SUBSCRIPTION_NOTIFICATIONS("notification",4),
    SUBSCRIPTION_CONTACT_LIMIT_RESTORED("contact_limit_restored",5),
    SUBSCRIPTION_CAMPAIGN("campaign",6),
    SUBSCRIPTION_NONE("none",7),
    SUBSCRIPTION_FAVORITE("favorite",8),
    SUBSCRIPTION_SERVICE_DELIVERY_STATUS("service_delivery_status", 9);

    private final String code;
    private final int value;

    SubscriptionType(String code, int value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum static fields initialize after the constants, so values() is complete here; all codes
     * are distinct, so no entry overwrites another.
     */
    public static final Map<String, SubscriptionType> sSubscriptionTypesMap = Collections
            .unmodifiableMap(new HashMap<String, SubscriptionType>() {
                {
                    for (SubscriptionType value : SubscriptionType.values()) {
                        put(value.code, value);
                    }
                }
            });

    public static SubscriptionType getSubscriptionType(String sSubscriptionType) {
        // Returns null for an unknown or null code rather than SUBSCRIPTION_NONE.
        return sSubscriptionTypesMap.get(sSubscriptionType);
    }

    public static boolean isInMainPushType(SubscriptionType type) {
        return SubscriptionType.SUBSCRIPTION_VISITORS == type ||
                SubscriptionType.SUBSCRIPTION_WINKS == type ||
                SubscriptionType.SUBSCRIPTION_MESSAGES == type;
    }
}
