package ru.lorrevio.client.v2.network.api.comet.request;

import com.google.gson.annotations.SerializedName;

/**
 * JSON-RPC 2.0 "subscribe" call of the comet long-poll server: waits for data of the channels
 * opened under the token.
 */
public class ChannelsDataRequest {

    @SerializedName("jsonrpc")
    public String jsonRpcVersion;

    @SerializedName("method")
    public String method;

    @SerializedName("params")
    public Params params = new Params();

    public static class Params {
        @SerializedName("token")
        public String token;
    }
}
