/*
 * Lists who may see photos (everyone, nobody or favorites), with each constant carrying the wire
 * string that Gson, toString and tag all return.
 */
package ru.lorrevio.client.model;

import com.google.gson.annotations.SerializedName;

public enum  PhotoVisibilityStatus {
    @SerializedName("all")
    ALL("all"),
    @SerializedName("none")
    NOBODY("none"),
    @SerializedName("favorite")
    FAVORITES("favorite");

    private String status;

    /**
     * Matching ignores case. Any string except "all" or "favorite", including unknown values, maps
     * to NOBODY, and a null argument throws NullPointerException.
     */
    public static PhotoVisibilityStatus from(String strValue) {
        if (strValue.equalsIgnoreCase("all")) {
            return ALL;
        }

        if (strValue.equalsIgnoreCase("favorite")) {
            return FAVORITES;
        }

        return NOBODY;
    }

    PhotoVisibilityStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return status;
    }

    public String tag() {
        return status;
    }
}
