/*
 * Gson-mapped description of one ad provider: the "shortcut" JSON value resolves to a SourceType
 * through that enum's serialized names, and "priority" is carried as a plain int.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import com.google.gson.annotations.SerializedName;

/**
 * Advertising provider description
 *
 */
public class AdProvider  {

    @SerializedName("shortcut")
    private SourceType mSourceType;

    @SerializedName("priority")
    private int mPriority;

    public SourceType getSourceType() {
        return mSourceType;
    }

    public int getPriority() {
        return mPriority;
    }

    @Override
    public String toString() {
        return "AdProvider{" +
                "mSourceType=" + mSourceType +
                ", mPriority=" + mPriority +
                '}';
    }
}
