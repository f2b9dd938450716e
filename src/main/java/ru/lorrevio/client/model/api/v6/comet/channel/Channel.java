/*
 * One channel entry of a subscription request, which Gson serializes as channel, min_size and
 * max_size. It has no getters, so its state is read only through serialization. The
 * single-argument constructor uses sizes 1 and 10.
 */
package ru.lorrevio.client.model.api.v6.comet.channel;

import com.google.gson.annotations.SerializedName;

public class Channel {

    private static final int CHANNEL_MIN_SIZE_DEFAULT = 1;
    private static final int CHANNEL_MAX_SIZE_DEFAULT = 10;

    public static final String IGNORE = "mamba.messenger.ignored.";
    public static final String STREAM_BLOCK = "mamba.anketa.stream_publish_block";

    public static final String MESSAGES = "mamba.messenger.message.";
    public static final String MESSAGES_READ = "mamba.messenger.message_readed.";

    @SerializedName("channel")
    private String mName;

    @SerializedName("min_size")
    private int mMinSize;

    @SerializedName("max_size")
    private int mMaxSize;

    public Channel(String channelName, int minSize, int maxSize) {
        this.mName = channelName;
        this.mMinSize = minSize;
        this.mMaxSize = maxSize;
    }

    public Channel(String channelName) {
        this(channelName, CHANNEL_MIN_SIZE_DEFAULT, CHANNEL_MAX_SIZE_DEFAULT);
    }
}
