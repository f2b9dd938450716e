/*
 * Lists the reasons a chat can be blocked, as keyed by the server. Gson maps the JSON strings
 * through SerializedName, and getByKey maps a plain string through each constant's type value.
 */
package ru.lorrevio.client.model.api

import com.google.gson.annotations.SerializedName

enum class ChatBlockType(val type: String) {
    @SerializedName("not_in_filter")
    NOT_IN_FILTER("not_in_filter"),

    @SerializedName("age")
    AGE("age"),

    @SerializedName("liked_only_filter")
    LIKED_ONLY_FILTER("liked_only_filter"),

    @SerializedName("vip")
    VIP("vip"),

    @SerializedName("realuser")
    REAL_USER("realuser"),

    @SerializedName("UnreadMessagesLimit")
    UNREAD_MESSAGES_LIMIT("UnreadMessagesLimit"),

    @SerializedName("geo_realuser")
    GEO_REAL_USER("geo_realuser"),

    @SerializedName("geo_vip")
    GEO_VIP("geo_vip"),

    @SerializedName("new_contact")
    NEW_CONTACT("new_contact"),

    @SerializedName("photo_or_vip")
    PHOTO_OR_VIP("photo_or_vip"),

    @SerializedName("VipForIndian")
    VIP_FOR_INDIAN("VipForIndian"),

    @SerializedName("reverse_deleted")
    REVERSE_DELETED("reverse_deleted"),

    @SerializedName("RestrictedLimitNew")
    RESTRICTED_LIMIT_NEW("RestrictedLimitNew"),

    /**
     * The constant name differs from its key, so lookups by key must use "contact_limit0".
     */
    @SerializedName("contact_limit0")
    RESTRICTED_LIMIT_DENIED("contact_limit0"),

    /**
     * This key is the same as NEW_CONTACT's. getByKey scans in declaration order, so "new_contact"
     * always returns NEW_CONTACT and never this constant.
     */
    @SerializedName("new_contact")
    RESTRICTED_LIMIT("new_contact"),

    @SerializedName("new_contact_vip")
    RESTRICTED_FINAL("new_contact_vip"),

    @SerializedName("UnapprovedName")
    UNAPPROVED_NAME("UnapprovedName"),

    @SerializedName("other_countries")
    OTHER_COUNTRIES("other_countries"),

    /**
     * This is the fallback for keys that match no other constant.
     */
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun getByKey(key: String): ChatBlockType {
            // The match ignores case. For example, "VIP" returns VIP, "geo_vip" returns GEO_VIP,
            // and "foo" falls through to UNKNOWN.
            for (type in values()) {
                if (type.type.equals(key, true)) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
