/*
 * Gson request body that opens socket channels, copying the lifetime, the timeout and the channel
 * list from ChannelParameters.
 */
package ru.lorrevio.client.v2.network.api.comet.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.v6.comet.ChannelParameters;
import ru.lorrevio.client.model.api.v6.comet.channel.Channel;

public class ConnectChannelsWssRequest implements ISocketsRequest {
    @SerializedName("lifetime")
    private int lifetime;

    @SerializedName("timeout")
    private int timeout;

    @SerializedName("channels")
    private List<Channel> channels;

    /**
     * The channels are copied into a new list, so later changes to the list in params do not reach
     * this request. params and its channel list must be non-null, or addAll throws.
     */
    public ConnectChannelsWssRequest(ChannelParameters params) {
        channels = new ArrayList<>();

        this.lifetime = params.getLifetime();
        this.timeout = params.getTimeout();
        channels.addAll(params.getChannels());
    }

}
