/*
 * Comet answer whose "params" value is read as a plain string and returned by getToken; it is null
 * when the field is absent.
 */
package ru.lorrevio.client.v2.network.api.comet.response;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.comet.IChannelConnection;

public class ConnectChannelsResponse extends CometResponse implements IChannelConnection {

    @SerializedName("params")
    private String token;

    @Override
    public String getToken() {
        return token;
    }
}
