/*
 * Values for the search visibility setting, each mapped by Gson to and from its annotated
 * lowercase string.
 */
package ru.lorrevio.client.v2.domain.settings;

import com.google.gson.annotations.SerializedName;

public enum SearchVisibility {
    @SerializedName("all")
    ALL,
    @SerializedName("auth")
    AUTH,
    @SerializedName("verified")
    VERIFIED,
    @SerializedName("nobody")
    NOBODY
}
