/*
 * Moderation state of a photo, which Gson maps from snake_case strings such as "not_started" to
 * the constants.
 */
package ru.lorrevio.client.v2.domain.verificatoin;

import com.google.gson.annotations.SerializedName;

public enum PhotoModerationStatus {
    @SerializedName("not_started")
    NOT_STARTED,
    @SerializedName("moderation")
    MODERATION,
    @SerializedName("approved")
    APPROVED,
    @SerializedName("declined")
    DECLINED
}
