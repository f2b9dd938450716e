/*
 * Enumerates glyph kinds that Gson maps to and from their lowercase @SerializedName strings.
 */
package ru.lorrevio.client.model.api;

import com.google.gson.annotations.SerializedName;

public enum Glyph {
    @SerializedName("fire")     FIRE("fire"),
    @SerializedName("heart")    HEART("heart"),
    @SerializedName("kiss")     KISS("kiss"),
    @SerializedName("smile")    SMILE("smile"),
    @SerializedName("star")     STAR("star"),
    @SerializedName("surprise") SURPRISE("surprise");

    private final String mGlyph;

    Glyph(String type) {
        this.mGlyph = type;
    }

    /**
     * Returns the lowercase wire name, e.g. "fire" for FIRE, instead of the constant name.
     */
    @Override
    public String toString() {
        return mGlyph;
    }
}
