package ru.lorrevio.client.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Stream status that Gson maps from its lowercase names.
 */
public enum StreamStatus {
    @SerializedName("published") PUBLISHED,
    @SerializedName("unpublished") UNPUBLISHED,
    @SerializedName("deleted") DELETED;

    /**
     * True for PUBLISHED and UNPUBLISHED, so only DELETED yields false.
     */
    public boolean isLive() {
        return this.equals(StreamStatus.PUBLISHED) || this.equals(StreamStatus.UNPUBLISHED);
    }
}
