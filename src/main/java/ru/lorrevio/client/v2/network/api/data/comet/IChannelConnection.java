package ru.lorrevio.client.v2.network.api.data.comet;

/**
 * Answer of the comet "create" call: the token that later "subscribe" calls send.
 */
public interface IChannelConnection {

    String getToken();
}
