package ru.lorrevio.client.v2.network.api.retrofit.client;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.lorrevio.client.v2.network.api.comet.request.ChannelsDataRequest;
import ru.lorrevio.client.v2.network.api.comet.request.ConnectChannelsRequest;
import ru.lorrevio.client.v2.network.api.comet.response.ChannelsDataResponse;
import ru.lorrevio.client.v2.network.api.comet.response.ConnectChannelsResponse;

/**
 * Comet long-poll server: JSON-RPC 2.0 requests posted to the root of the comet host.
 */
public interface CometClient {

    /**
     * "create": opens the given channels and answers the token to subscribe with.
     */
    @POST("/")
    Call<ConnectChannelsResponse> connectToChannels(@Body ConnectChannelsRequest request);

    /**
     * "subscribe": waits for the data of the channels opened under the token.
     */
    @POST("/")
    Call<ChannelsDataResponse> getChannelsData(@Body ChannelsDataRequest request);
}
