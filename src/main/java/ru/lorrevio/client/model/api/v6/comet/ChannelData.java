/*
 * Gson model for one comet channel entry: its name, action, limit, lifetime, cursor, identity, key
 * and a content payload. Every field is read-only except content, which setContent replaces.
 */
package ru.lorrevio.client.model.api.v6.comet;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IChannelContent;
import ru.lorrevio.client.model.api.IChannelData;
import ru.lorrevio.client.model.api.v6.comet.content.ChannelContent;

public class ChannelData implements IChannelData {

    @SerializedName("channel")
    private String mName;

    @SerializedName("action")
    private String mAction;

    @SerializedName("limit")
    private int mLimit;

    @SerializedName("lifetime")
    private int mLifetime;

    /**
     * Stored as a long, the same type the CursorChannel constructor takes, so the value can be
     * passed there without conversion.
     */
    @SerializedName("cursor")
    private long mCursor;

    @SerializedName("identity")
    private String mIdentity;

    @SerializedName("key")
    private String mKey;

    /**
     * Declared as the base ChannelContent, which has no fields, so Gson's default handling
     * produces a base instance that reports content type -1. setContent lets a caller put a
     * specific subclass in its place.
     */
    @SerializedName("content")
    private ChannelContent mContent;

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public int getLimit() {
        return mLimit;
    }

    @Override
    public int getLifetime() {
        return mLifetime;
    }

    @Override
    public long getCursor() {
        return mCursor;
    }

    @Override
    public String getIdentity() {
        return mIdentity;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public IChannelContent getContent() {
        return mContent;
    }

    public void setContent(ChannelContent content) {
        mContent = content;
    }
}
