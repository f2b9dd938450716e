package ru.lorrevio.client.v2.network.api.data.verification;

import com.google.gson.annotations.SerializedName;

/**
 * State of one verification method of the user.
 */
public enum VerificationStatus {
    @SerializedName("confirmed")
    CONFIRMED,
    @SerializedName("notConfirmed")
    NOT_CONFIRMED,
    @SerializedName("previouslyConfirmed")
    PREVIOUSLY_CONFIRMED
}
