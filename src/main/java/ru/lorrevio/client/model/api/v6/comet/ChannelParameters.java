/*
 * Request body for subscribing to comet channels, which Gson serializes as a channel list with a
 * lifetime and a timeout. The list-only constructor fills in 600 (10 * 60) and 120 (2 * 60).
 */
package ru.lorrevio.client.model.api.v6.comet;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.v6.comet.channel.Channel;

public class ChannelParameters {

    private static final int DEFAULT_LIFETIME = 10 * 60;
    private static final int DEFAULT_TIMEOUT = 2 * 60;

    @SerializedName("channels")
    private List<Channel> mChannels = new ArrayList<>();

    @SerializedName("lifetime")
    private int mLifetime;

    @SerializedName("timeout")
    private int mTimeout;

    /**
     * Copies the given channels into this object's own list, so later changes to the argument have
     * no effect here, and a null list throws from addAll. getChannels, by contrast, returns that
     * internal list itself, so edits made through it change what gets serialized.
     */
    public ChannelParameters(int lifetime, int timeout, List<Channel> channels) {
        this.mLifetime = lifetime;
        this.mTimeout = timeout;
        mChannels.addAll(channels);
    }

    public ChannelParameters(List<Channel> channels) {
        this(DEFAULT_LIFETIME, DEFAULT_TIMEOUT, channels);
    }

    public int getLifetime() {
        return mLifetime;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public List<Channel> getChannels() {
        return mChannels;
    }
}
