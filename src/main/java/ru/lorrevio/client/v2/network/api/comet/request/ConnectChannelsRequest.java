package ru.lorrevio.client.v2.network.api.comet.request;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.comet.ChannelParameters;

/**
 * JSON-RPC 2.0 "create" call of the comet long-poll server: opens the channels in params.
 */
public class ConnectChannelsRequest {

    @SerializedName("jsonrpc")
    public String jsonRpcVersion;

    @SerializedName("method")
    public String method;

    @SerializedName("params")
    public ChannelParameters params;
}
