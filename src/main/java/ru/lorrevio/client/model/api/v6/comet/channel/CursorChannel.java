/*
 * A Channel that also sends a long cursor. Its sizes are always the defaults, 1 and 10.
 */
package ru.lorrevio.client.model.api.v6.comet.channel;

import com.google.gson.annotations.SerializedName;

public class CursorChannel extends Channel {

    @SerializedName("cursor")
    private long mCursor;

    public CursorChannel(String name, long cursor) {
        super(name);
        mCursor = cursor;
    }
}
