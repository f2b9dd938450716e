package ru.lorrevio.client.v2.network.api.data.comet;

import java.util.List;

import ru.lorrevio.client.model.api.IChannelData;

/**
 * Data delivered on the subscribed comet channels.
 */
public interface IChannelsData {

    List<IChannelData> getChannelsData();
}
