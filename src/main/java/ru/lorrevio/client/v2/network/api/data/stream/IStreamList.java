package ru.lorrevio.client.v2.network.api.data.stream;

import java.util.List;

import ru.lorrevio.client.model.api.IStreamInfo;

/**
 * One page of the stream list together with the total number of streams.
 */
public interface IStreamList {
    List<IStreamInfo> getStreams();
    int getTotalCount();
}
